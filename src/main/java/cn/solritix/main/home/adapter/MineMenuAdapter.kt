package cn.solritix.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ResourceIds
import cn.solritix.common.extension.trackEvent
import cn.solritix.main.home.dto.MineMenuBean
import cn.solritix.user.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * “我的”页菜单列表：图标（无图标地址时用本地占位图）和名称，点击打开菜单链接并上报其埋点
 */
class MineMenuAdapter : RecyclerView.Adapter<MineMenuAdapter.MenuHolder>() {

    private val menus = ArrayList<MineMenuBean>()

    class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: SimpleDraweeView = itemView.findViewById(ResourceIds.iv_menu_item_icon)
        val name: TextView = itemView.findViewById(ResourceIds.tv_menu_item_name)
    }

    fun setData(data: List<MineMenuBean>?) {
        menus.clear()
        if (data != null) menus.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_mine_menu, parent, false)
        return MenuHolder(view)
    }

    override fun getItemCount(): Int = menus.size

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val menu = menus[position]
        if (menu.iconUrl.isNullOrEmpty() && menu.placeHolderIcon != 0) {
            holder.icon.setActualImageResource(menu.placeHolderIcon)
        } else {
            holder.icon.setImageURI(menu.iconUrl)
        }
        holder.name.text = menu.title
        holder.itemView.setOnClickListener { menu.url.trackEvent(menu.eventId) }
    }
}
