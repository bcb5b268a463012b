package cn.solritix.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ResourceIds
import cn.solritix.main.home.DiscoverActivity
import cn.solritix.main.home.dto.BlogBean
import cn.solritix.user.R
import com.facebook.drawee.view.SimpleDraweeView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 发现页的社区博文列表；noMoreDataFlag 为 true 的是列表末尾的“无更多内容”行。
 * 点击博文打开博文详情页 DiscoverActivity
 */
class DiscoverAdapter : ListAdapter<BlogBean, RecyclerView.ViewHolder>(BlogDiff) {

    private object BlogDiff : DiffUtil.ItemCallback<BlogBean>() {
        override fun areItemsTheSame(oldItem: BlogBean, newItem: BlogBean): Boolean {
            return oldItem.id == newItem.id && oldItem.isNoMoreDataFlag == newItem.isNoMoreDataFlag
        }

        override fun areContentsTheSame(oldItem: BlogBean, newItem: BlogBean): Boolean {
            return oldItem == newItem
        }
    }

    class BlogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SimpleDraweeView = itemView.findViewById(ResourceIds.iv_avatar)
        val authorName: TextView = itemView.findViewById(ResourceIds.tv_avatar_name)
        val date: TextView = itemView.findViewById(ResourceIds.tv_date)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val cover: SimpleDraweeView = itemView.findViewById(ResourceIds.iv_content)
    }

    class NoMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isNoMoreDataFlag) TYPE_NO_MORE else TYPE_BLOG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_NO_MORE) {
            NoMoreHolder(inflater.inflate(R.layout.home_item_discover_no_more, parent, false))
        } else {
            BlogHolder(inflater.inflate(R.layout.home_item_discover_blog, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BlogHolder) return
        val blog = getItem(position)
        val author = blog.author
        holder.avatar.setImageURI(author?.profilePicture)
        holder.authorName.text = author?.nickName.orEmpty()
        holder.date.text = if (blog.publishTime > 0) {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(blog.publishTime))
        } else ""
        holder.title.text = blog.title
        holder.cover.setImageURI(blog.coverPicture)
        holder.itemView.setOnClickListener {
            DiscoverActivity.start(
                it.context, blog.id, blog.textContextUrl.orEmpty(), blog.coverPicture.orEmpty(), blog.title.orEmpty()
            )
        }
    }

    companion object {
        private const val TYPE_BLOG = 0
        private const val TYPE_NO_MORE = 1
    }
}
