/*
 * Panel that fills its texts from the config's superConfig when it is built. Until ReaderSession
 * reports a read today, it raises three counters once a second on the main thread. startRefresh
 * posts refreshTask, and updateCounters redraws the numbers and posts the task again, so the loop
 * continues until stopRefresh clears the handler. That happens on detach, or when update finds a
 * read today. update also switches between the step1 and step2 panels and refreshes the text
 * showing the chapters left.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.book.TextUtils
import com.gartatec.entity.R

class UserController: ConstraintLayout {
    var refreshHandler: Handler? = null
    /**
     * While queued on the main looper, this task holds a reference to the view, so the loop must
     * be stopped to release it.
     */
    var refreshTask: Runnable = Runnable { runRefresh(this)}
    var count1 = 6854120
    var count2 = 635450
    var count3 = 96584
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.widget_user_controllert, this)
        val superConfig = AppLifecycleManager.getConfig().superConfig;
        findViewById<TextView>(R.id.tips1).text = superConfig?.tips1
        findViewById<TextView>(R.id.number1).text = String.format(    superConfig?.number1?:"", count1)
        findViewById<TextView>(R.id.number2).text = String.format( superConfig?.number2?:"", count2)
        findViewById<TextView>(R.id.number3).text = String.format( superConfig?.number2?:"", count3)
        findViewById<TextView>(R.id.txtStep1).text = superConfig?.step1
        findViewById<TextView>(R.id.txtStep1Sub).text = superConfig?.step1Sub
        findViewById<TextView>(R.id.txtStep2).text = superConfig?.step2
        findViewById<TextView>(R.id.txtStep3).text = superConfig?.step3
        findViewById<TextView>(R.id.tips2).text = superConfig?.tips2
        // Shows the chapters left: the limit minus the current count, so a limit of 10 with 3
        // counted gives 7.
        findViewById<TextView>(R.id.txtStep4).text = String.format( superConfig?.unlock?:"", ReaderSession.getChapterLimit() - ReaderSession.getCurrentCount())
        if(!ReaderSession.hasReadToday()) {
            startRefresh()
        }
    }
    fun startRefresh(){
        // The handler is created once and reused on later calls.
        if(refreshHandler == null) {
            refreshHandler = Handler(Looper.getMainLooper())
        }
        // A delay of 0 runs the first update on the next pass of the main loop.
        refreshHandler?.postDelayed(refreshTask, 0)
    }

    fun stopRefresh(){
        refreshHandler?.apply {
            // A null token removes every pending callback and message on this handler, which ends
            // the update loop.
            removeCallbacksAndMessages(null)
            removeMessages(0)
        }
    }
    // Raises the shown counters by a random step and schedules the next update in a second.
    fun updateCounters() {
        count1 += TextUtils.randomInt(0,100)
        count2 += TextUtils.randomInt(0,50)
        count3 += TextUtils.randomInt(0,10)
        val superConfig = AppLifecycleManager.getConfig().superConfig;
        findViewById<TextView>(R.id.number1).text = String.format(    superConfig?.number1?:"", count1)
        findViewById<TextView>(R.id.number2).text = String.format( superConfig?.number2?:"", count2)
        findViewById<TextView>(R.id.number3).text = String.format( superConfig?.number2?:"", count3)

        // The task reposts itself here, so only stopRefresh ends the loop.
        refreshHandler?.postDelayed(refreshTask,1000)
    }
    companion object{
        /**
         * Called by refreshTask, whose lambda captures the enclosing controller.
         */
        fun runRefresh(controller:UserController){
            controller.updateCounters()
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the loop on detach, so no queued task keeps updating or holding a detached view.
        stopRefresh()
    }
    fun update(){
        findViewById<LinearLayoutCompat>(R.id.step1).visibility = if( ReaderSession.hasReadToday()) View.GONE else View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.step2).visibility = if( ReaderSession.hasReadToday()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.txtStep4).text = String.format(    AppLifecycleManager.getConfig().superConfig?.unlock?:"",  ReaderSession.getChapterLimit() - ReaderSession.getCurrentCount())
        if(ReaderSession.hasReadToday()){
            // The reset and the stop of the counter loop happen only once a read today is
            // recorded.
            findViewById<HandelImage>(R.id.handel).reset()
            stopRefresh()
        }
    }
}
