/*
 * Bundles the banner list with a blog page that may be null.
 */
package cn.solritix.main.home.dto

data class DiscoverWrapperBean(val bannerList:List<BannerBean>
                               ,val blogPage:BlogPageBean?)
