package cn.solritix.main.home.dto

/**
 * 社区博文分页结果（car-mall-front/communityBlogPageList）：本页的博文
 */
class BlogPageBean {
    var list: MutableList<BlogBean> = ArrayList()
}
