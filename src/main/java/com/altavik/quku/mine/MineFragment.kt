/*
 * Shows the "rv" list as two stacked sections served by one DelegateAdapter on a
 * VirtualLayoutManager. The top section has one row per MineTopAdapter entry, and a single songs
 * title row from MineSongsAdapter follows it. All setup happens in isAllDevice, and the tablet and
 * phone hooks add nothing.
 */
package com.altavik.quku.mine

import android.os.Bundle
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.base.view.fragment.BaseFragment
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder
import kotlinx.android.synthetic.main.fragment_quku_mine.*

class MineFragment : BaseFragment() {

    private var controller: ListBuilder.LbController? = null
    // Built on first access, so the DelegateAdapter holds this same instance, and data later given
    // to it reaches the list.
    private val mineTopAdapter: MineTopAdapter by lazy {
        MineTopAdapter()
    }
    private val mineSongsAdapter: MineSongsAdapter by lazy {
        MineSongsAdapter()
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        val layoutManager = VirtualLayoutManager(context!!)
        rv.layoutManager = layoutManager
        val adapter = DelegateAdapter(layoutManager)
        // The order of addAdapter calls sets the order on screen: the top rows first, then the
        // songs title row.
        adapter.addAdapter(mineTopAdapter)
        adapter.addAdapter(mineSongsAdapter)

        rv.adapter = adapter
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun getLayout(): Int = R.layout.fragment_quku_mine
}
