/*
 * Shows CarOwnerInfo records as plate rows in a ListAdapter and tracks one selected index that
 * drives each row's check icon. Rows without a plate number show an add action and ignore taps on
 * the row; rows with a plate show the plate, an edit action and the check state. Row taps move the
 * selection and rebind the old and new rows. Add and edit taps go to a PlateActionListener, which
 * gets the record from the view tag.
 */
package cn.solritix.main.charge.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.solritix.main.menu.Dto.CarOwnerInfo
import app.res.R

class PlateNumberAdapter: ListAdapter<CarOwnerInfo, PlateNumberAdapter.PlateViewHolder>(PlateDiffCallback()) {

    /**
     * Index into currentList of the checked row. It starts at 0, and setSelectedPosition can
     * replace it with any value, including -1.
     */
    private var selectedPosition = 0
    private var listener: PlateActionListener? = null
    private var lastSelectedPosition = -1

    inner class PlateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val editGroup: Group = itemView.findViewById(R.id.group_edit)
        private val addGroup: Group = itemView.findViewById(R.id.group_add)
        private val plateNumberText: TextView = itemView.findViewById(R.id.tv_plate_number)
        val editText: TextView = itemView.findViewById(R.id.tv_edit)
        val addText: TextView = itemView.findViewById(R.id.tv_add)
        private val carIdText: TextView = itemView.findViewById(R.id.tv_car_id)
        private val checkIcon: ImageView = itemView.findViewById(R.id.iv_check_plate_number)

        /**
         * Either the add group or the edit group is shown, never both; the check icon is only
         * updated in the plate branch.
         */
        fun bind(carOwnerInfo: CarOwnerInfo, selected: Boolean) {
            if (carOwnerInfo.plateNumber.isNullOrEmpty()) {
                this.addGroup.visibility = View.VISIBLE
                this.editGroup.visibility = View.GONE
                carIdText.text = String.format(itemView.context.getString(R.string.car_id_format), carOwnerInfo.carId)
                // Clearing the other text's listener stops a recycled view from firing the action
                // of its previous row type.
                this.addText.setOnClickListener(this)
                this.editText.setOnClickListener(null)
            } else {
                this.addGroup.visibility = View.GONE
                this.editGroup.visibility = View.VISIBLE
                plateNumberText.text = String.format("车牌号 %s", carOwnerInfo.plateNumber)
                this.addText.setOnClickListener(null)
                this.editText.setOnClickListener(this)
                if (selected) {
                    this.checkIcon.setImageResource(R.drawable.login_icon_selected_normal)
                } else {
                    this.checkIcon.setImageResource(R.drawable.common_selector_radiobtn)
                }
            }
        }

        override fun onClick(v: View?) {
            if (v == null) return
            val actionListener = listener ?: return
            // The record comes from the tag that onBindViewHolder puts on addText and editText.
            val carOwnerInfo = v.tag as CarOwnerInfo
            if (v.id == R.id.tv_edit) {
                actionListener.onEditClick(carOwnerInfo)
            } else if (v.id == R.id.tv_add) {
                actionListener.onAddClick(carOwnerInfo)
            }
        }
    }

    fun getSelectedCarOwner(): CarOwnerInfo? {
        // Out-of-range values give null, such as -1 or an index past the end after a shorter list
        // is submitted.
        if (selectedPosition in 0..itemCount - 1) {
            return currentList[selectedPosition]
        }
        return null
    }

    override fun onBindViewHolder(holder: PlateViewHolder, position: Int) {
        val carOwnerInfo = getItem(position)
        holder.bind(carOwnerInfo, selectedPosition == holder.layoutPosition)
        holder.addText.tag = carOwnerInfo
        holder.editText.tag = carOwnerInfo
        // The lambda captures this bind's record, so each rebind replaces it with the row's
        // current data.
        holder.itemView.setOnClickListener { onItemClick(carOwnerInfo, holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_select_plate_number_item, parent, false)
        return PlateViewHolder(view)
    }

    fun setListener(listener: PlateActionListener) {
        this.listener = listener
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    private fun onItemClick(carOwnerInfo: CarOwnerInfo, holder: PlateViewHolder, view: View) {
        // A row without a plate is never selected by a tap.
        if (carOwnerInfo.plateNumber.isNullOrEmpty()) return
        lastSelectedPosition = selectedPosition
        selectedPosition = holder.layoutPosition
        // Example: with row 2 checked, tapping row 0 sets lastSelectedPosition to 2 and
        // selectedPosition to 0, then rebinds rows 2 and 0. Tapping row 0 again stops here without
        // rebinding.
        if (selectedPosition == lastSelectedPosition) {
            return
        }
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    private class PlateDiffCallback: DiffUtil.ItemCallback<CarOwnerInfo>() {

        override fun areItemsTheSame(oldItem: CarOwnerInfo, newItem: CarOwnerInfo): Boolean {
            // Rows are matched by id, so a record edited under the same id counts as a change to
            // the same row, not a new row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CarOwnerInfo, newItem: CarOwnerInfo): Boolean {
            return oldItem == newItem
        }
    }

    interface PlateActionListener {
        fun onAddClick(carOwnerInfo: CarOwnerInfo)
        fun onEditClick(carOwnerInfo: CarOwnerInfo)
    }
}
