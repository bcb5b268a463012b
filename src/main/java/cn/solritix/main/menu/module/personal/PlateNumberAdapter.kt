/*
 * Shows CarOwnerInfo records as rows of car ID and plate number, and reports row taps to a single
 * registered listener. Each submitted list is copied, then diffed by id and by equality, so only
 * changed rows are rebound. Each bound row stores its item in the view tag. The adapter itself is
 * the click handler and reads that tag back. Until a listener is set, taps are dropped.
 */
package cn.solritix.main.menu.module.personal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.res.ids.LayoutResIds
import app.res.ids.ResourceIds
import app.res.ids.StringResourceIds

import cn.solritix.main.menu.Dto.CarOwnerInfo

/**
 * 车牌号列表适配器
 *
 * 资源使用：
 * 1. layout_plate_number_item：每个列表项的布局文件，展示车辆ID与车牌号。
 */
class PlateNumberAdapter :
		ListAdapter<CarOwnerInfo, PlateNumberAdapter.PlateViewHolder>(CarOwnerDiffCallback()),
		View.OnClickListener {

	// 点击回调监听
	private var listener: OnCarOwnerClickListener? = null

	/**
	 * 复制一份新列表后提交，自动比较数据并刷新界面
	 * @param list 最新的车牌号数据列表
	 */
	override fun submitList(list: List<CarOwnerInfo>?) {
		// Copying gives ListAdapter a new list reference, so a list the caller changed in place
		// and resubmits is still diffed rather than skipped as the same instance; passing null
		// clears the list.
		super.submitList(list?.let { ArrayList(it) })
	}

	// 绑定对应数据到ViewHolder
	override fun onBindViewHolder(holder: PlateViewHolder, position: Int) {
		val item = getItem(position)
		holder.bind(item.carId, item.plateNumber)
		// The tag is how onClick finds the item, since one listener instance serves every row.
		holder.itemView.tag = item
		holder.itemView.setOnClickListener(this)
	}

	// 创建列表项，加载布局文件，生成item布局
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateViewHolder {
		val view =
				LayoutInflater.from(parent.context)
						.inflate(LayoutResIds.layout_plate_number_item, parent, false)
		return PlateViewHolder(view)
	}

	// 设置列表项点击监听
	fun setOnItemClickListener(listener: OnCarOwnerClickListener) {
		this.listener = listener
	}

	// 列表项点击，回调对应的车主信息
	override fun onClick(view: View?) {
		if (view == null) {
			return
		}
		// This relies on the tag set in onBindViewHolder; with no listener registered the tap is
		// ignored.
		val carOwner = view.tag as CarOwnerInfo
		listener?.onItemClick(carOwner)
	}

	/**
	 * 列表项点击回调
	 */
	interface OnCarOwnerClickListener {
		fun onItemClick(carOwner: CarOwnerInfo)
	}

	// 列表数据差异比较回调，只刷新变化项
	private class CarOwnerDiffCallback : DiffUtil.ItemCallback<CarOwnerInfo>() {
		// 两个对象整体相等
		override fun areContentsTheSame(oldItem: CarOwnerInfo, newItem: CarOwnerInfo): Boolean = oldItem == newItem

		// 两个对象的id相同
		override fun areItemsTheSame(oldItem: CarOwnerInfo, newItem: CarOwnerInfo): Boolean = oldItem.id == newItem.id
	}

	/**
	 * 车牌号列表项ViewHolder，绑定布局中的控件
	 * @param itemView 列表项的布局View
	 */
	inner class PlateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		// 通过布局文件的ID找到对应的控件
		private val carIdView: TextView = itemView.findViewById(ResourceIds.tv_car_id)
		private val plateNumberView: TextView =
				itemView.findViewById(ResourceIds.tv_plate_number_value)

		/**
		 * 绑定数据到控件
		 * @param carId 车辆ID
		 * @param plateNumber 车牌号码
		 */
		fun bind(carId: String?, plateNumber: String?) {
			// 处理车辆ID，有数据则填充指定格式，无数据时以空字符串填充格式
			if (!carId.isNullOrEmpty()) {
				carIdView.text =
						String.format(
								itemView.context.getString(StringResourceIds.car_id_format),
								carId
						)
			} else {
				// The same format is applied with an empty argument rather than skipped, so a
				// recycled row never keeps an earlier car ID.
				carIdView.text =
						String.format(
								itemView.context.getString(StringResourceIds.car_id_format),
								""
						)
			}

			// 有车牌号码时设置到列表项，否则清空
			if (!plateNumber.isNullOrEmpty()) {
				plateNumberView.text = plateNumber
			} else {
				// Clearing is needed because views are recycled; otherwise a row with no plate
				// would show the plate of the item it last displayed.
				plateNumberView.text = ""
			}
		}
	}
}
