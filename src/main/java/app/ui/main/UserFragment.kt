/*
 * Builds the user page: three settings rows with this fragment as their click listener, plus
 * profile details and an ad view that are filled lazily. The profile text, avatar and ad are
 * loaded the first time tab index 3 is resumed, and the ad is released in onDestroy.
 */
package app.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartatec.ads.widgets.AdExpress
import com.gartatec.entity.R
import app.book.AppUtils
import app.book.ImageLoader
import app.book.ScreenUtils
import app.book.ToastUtils
import app.core.session.ReaderSession
import app.ui.base.BaseFragment
import app.ads.AdManager

class UserFragment : BaseFragment(), View.OnClickListener { 

    /**
     * Also serves as a once-only guard: it stays null until the first resume of tab index 3, and
     * after that the profile and ad are not reloaded.
     */
    private var adExpress: AdExpress? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_user
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The status bar spacer is sized to the device's status bar height.
        requireView().findViewById<View>(R.id.statusBar).layoutParams.height = ScreenUtils.getStatusBarHeight()
        requireView().findViewById<TextView>(R.id.titleVip).setText("会员反馈")
        requireView().findViewById<TextView>(R.id.titleCache).setText("清理缓存")
        requireView().findViewById<TextView>(R.id.titleVersion).setText("版本")
        requireView().findViewById<ConstraintLayout>(R.id.btnVip).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.btnCache).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.btnVersion).setOnClickListener(this)
    }

    override fun onTabResume(index: Int) {
        super.onTabResume(index)
        if (3 == index) {
            if (adExpress == null) {
                // Shown as the nickname followed by the uid in parentheses, e.g. "Reader(42)".
                requireView().findViewById<TextView>(R.id.nickname).setText(ReaderSession.getNick() + "(" + ReaderSession.getUid() + ")")
                requireView().findViewById<TextView>(R.id.versionName).setText("v" + AppUtils.getVersionName())
                ImageLoader.showCircleImage(requireView().findViewById<ImageView>(R.id.avatar), ReaderSession.getAvatar())
                adExpress = requireView().findViewById<AdExpress>(R.id.adExpress)
                adExpress?.loadAd()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            // The feedback row opens the ad activity with a null argument; the cache and version
            // rows only show fixed toasts.
            R.id.btnVip -> AdManager.launchAdActivity(getContext(), null)
            R.id.btnCache -> ToastUtils.showToast("暂无缓存可清理")
            R.id.btnVersion -> ToastUtils.showToast("已是最新版本")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adExpress?.destroyAd()
    }
}
