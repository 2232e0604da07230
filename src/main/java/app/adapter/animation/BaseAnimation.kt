package app.adapter.animation

import android.animation.Animator
import android.view.View

/**
 * 动画接口
 */
interface BaseAnimation {
    /**
     * 创建视图动画
     */
    fun createAnimators(view: View): Array<Animator>
}
