package cn.solritix.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.solritix.main.home.dto.BenefitPackageBean
import cn.solritix.user.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 车页面的权益包图片列表：服务端图片地址，或请求失败时的本地介绍图（localResourceUri）
 */
class BenefitPackageAdapter : RecyclerView.Adapter<BenefitPackageAdapter.PackageHolder>() {

    private val packages = ArrayList<BenefitPackageBean>()

    class PackageHolder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

    fun setData(data: List<BenefitPackageBean>?) {
        packages.clear()
        if (data != null) packages.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_benefit_package, parent, false)
        return PackageHolder(view as SimpleDraweeView)
    }

    override fun getItemCount(): Int = packages.size

    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        val item = packages[position]
        val local = item.localResourceUri
        if (local != null) {
            holder.image.setImageURI(local, null)
        } else {
            holder.image.setImageURI(item.benefitPackageUrl)
        }
    }
}
