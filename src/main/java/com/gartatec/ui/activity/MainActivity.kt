/*
 * Hosts four tab fragments in a ViewPager2 whose swiping is disabled, so only the bottom
 * navigation bar changes pages. Each real page change publishes "tab_pause" with the old index and
 * "tab_resume" with the new one through EventBus, then adjusts the status bar style. Setup runs
 * only when the network is available, and it ends by publishing an initial "tab_resume" and
 * initialising reward video ads.
 */
package com.gartatec.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gartatec.entity.R
import app.ui.base.BaseActivity
import app.ui.main.BookshelfFragment
import app.ui.main.CategoryFragment
import app.ui.main.ErrorFragment
import app.ui.main.HomeFragment
import app.ui.main.UserFragment
import app.core.session.AppLifecycleManager
import app.ads.AdManager
import app.book.AppUtils
import app.book.EventBus
import app.book.ScreenUtils
import app.book.ToastUtils

class MainActivity : BaseActivity() {
    private var pager: ViewPager2? = null
    /**
     * Starts at -1, which matches no page, so the first onPageSelected is never skipped and its
     * "tab_pause" carries -1.
     */
    private var currentTab = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without network it shows the config's errorNet message and returns, so no pager,
        // navigation or ads are set up.
        if (!AppUtils.isNetworkAvailable()) {
            val message = AppLifecycleManager.getAppJson().errorNet
            ToastUtils.showToast(message)
            return
        }

        resetStatusBarIfNeeded()

        this.pager = findViewById(R.id.viewPager)
        this.pager?.setUserInputEnabled(false)

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.tabBar)
        bottomNavigationView!!.itemIconTintList = null
        // Maps the tabs to pages: home 0, category 1, book 2, my 3. Any other item returns false,
        // so the bar does not select it.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val itemId = item.itemId
            if (itemId == R.id.tab_book) {
                this.pager?.setCurrentItem(2, false)
                return@setOnNavigationItemSelectedListener true
            } else if (itemId == R.id.tab_category) {
                this.pager?.setCurrentItem(1, false)
                return@setOnNavigationItemSelectedListener true
            } else if (itemId == R.id.tab_home) {
                this.pager?.setCurrentItem(0, false)
                return@setOnNavigationItemSelectedListener true
            } else if (itemId == R.id.tab_my) {
                this.pager?.setCurrentItem(3, false)
                return@setOnNavigationItemSelectedListener true
            }
            false
        }

        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reselecting the current page publishes nothing.
                if (currentTab == position) {
                    return
                }
                EventBus.update("tab_pause", currentTab)
                currentTab = position
                // Pages 1 and 2 switch to a light status bar only when ScreenUtils.hasBlackColor
                // reports true. All other pages reset the status bar instead.
                if (position == 1) {
                    if (ScreenUtils.hasBlackColor(this@MainActivity)) {
                        setLightStatusBar(true)
                    }
                } else if (position == 2) {
                    if (ScreenUtils.hasBlackColor(this@MainActivity)) {
                        setLightStatusBar(true)
                    }
                } else {
                    resetStatusBarIfNeeded()
                }
                EventBus.update("tab_resume", position)
            }
        })

        pager?.setAdapter(PagerAdapter(this))
        // A limit of 4 keeps all four pages alive instead of recreating them on each tab switch.
        pager?.setOffscreenPageLimit(4)

        EventBus.update("tab_resume", currentTab)
        AdManager.initRewardVideo(this)
    }

    inner class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * Caches each fragment by position, so asking again for the same position returns the same
         * instance.
         */
        private val fragments = mutableMapOf<Int, Fragment>()

        override fun createFragment(position: Int): Fragment {
            return fragments.getOrPut(position) {
                // Each tab fragment is told its own position. Because the pager only requests
                // positions below getItemCount, the error fragment is not reached.
                when (position) {
                    0 -> HomeFragment().apply { setTabState(position) }
                    1 -> CategoryFragment().apply { setTabState(position) }
                    2 -> BookshelfFragment().apply { setTabState(position) }
                    3 -> UserFragment().apply { setTabState(position) }
                    else -> ErrorFragment("未知位置：$position")
                }
            }
        }

        override fun getItemCount(): Int {
            return 4
        }
    }
}
