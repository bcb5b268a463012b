package cn.solritix.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ResourceIds
import cn.solritix.common.extension.openScheme
import cn.solritix.main.home.dto.BannerBean
import cn.solritix.user.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 发现页顶部轮播图（ViewPager2）：多于一张时循环滚动（页数取很大，位置对张数取模），
 * 点击打开广告的跳转链接；id 为 -1 的是没有广告时的占位图
 */
class BannerAdapter(private val banners: List<BannerBean>) : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(ResourceIds.carousel_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_banner, parent, false)
        return BannerHolder(view)
    }

    override fun getItemCount(): Int {
        return if (banners.size > 1) Int.MAX_VALUE else banners.size
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val banner = banners[position % banners.size]
        if (banner.id == -1 || banner.bannerPicture.isNullOrEmpty()) {
            holder.image.setImageURI(null as String?)
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.image.setImageURI(banner.bannerPicture)
        holder.itemView.setOnClickListener {
            banner.jumpUrlResponseDTO?.appJumpUrl.openScheme()
        }
    }
}
