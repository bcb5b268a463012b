/*
 * Wraps one nullable popup info DTO, null until assigned.
 */
package cn.solritix.main.home.dto

class PopupInfoBean() {

    var popupInfoDTO: PopupInfoDTO? = null

}
