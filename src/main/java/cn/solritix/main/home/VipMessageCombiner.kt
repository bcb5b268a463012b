/*
 * Zips two responses into one: the integer id from the first entity's JSON is added as vipMsgId to
 * the second entity's JSON.
 */
package cn.solritix.main.home

import com.alibaba.fastjson.JSON
import com.belvivo.rxretrofit.BaseEntity
import rx.functions.Func2

/**
 *  VIP弹窗ID与内容合并合并器
 */
class VipMessageCombiner : Func2<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>> {

    override fun call(
        config: BaseEntity<String>?,
        message: BaseEntity<String>?
    ): BaseEntity<String> {
        val idInfo = JSON.parseObject(config?.data)
        val trimInfo = idInfo?.getInteger("id")

        // Without an id the merged data is an empty string; for example, first data lacking "id"
        // gives data "".
        val combinedInfo = if (trimInfo != null) {
            JSON.parseObject(message?.data).apply {
                put("vipMsgId", trimInfo)
            }.toJSONString()
        } else {
            ""
        }

        return BaseEntity<String>().apply {
            data = combinedInfo
        }
    }
}
