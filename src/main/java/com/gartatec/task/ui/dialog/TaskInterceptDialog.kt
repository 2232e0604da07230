/*
 * Shows a centred task-offer dialog that fills its title, description, four steps and two option
 * labels from AppLifecycleManager's app JSON, leaving each view unchanged-safe when that JSON is
 * null. Tapping an option rereads the JSON and hands that label to openTask, which launches one of
 * two task activities based on ApkScanner's current task. The dialog registers on EventBus while
 * building its views and closes on a "chapter" event, as it does on the close icon.
 */
package com.gartatec.task.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.book.EventBus
import app.book.EventBus.EventObserver
import app.book.ScreenUtils
import app.book.StringUtils
import app.core.session.AppLifecycleManager
import app.install.ApkScanner
import com.gartatec.base.BaseDialog
import com.gartatec.entity.R
import com.gartatec.task.ui.activity.TaskCpaActivity
import com.gartatec.task.ui.activity.TaskCpmActivity

class TaskInterceptDialog(context: Context) : BaseDialog(context), View.OnClickListener, EventObserver {

    override fun getLayoutId(): Int {
        return R.layout.dialog_task_intercept
    }

    /**
     * Any other event name is ignored and the dialog stays open.
     */
    override fun onEvent(event: String, data: Any?) {
        if (StringUtils.isEqual("chapter", event)) {
            dismiss()
        }
    }

    override fun initView() {
        EventBus.addObserver(this)
        applyWindowLayout(Gravity.CENTER, ScreenUtils.dp2px(44f))
        val json = AppLifecycleManager.getAppJson()
        findViewById<TextView>(R.id.taskTitle)?.text = json?.taskTitle
        findViewById<TextView>(R.id.taskDescribe)?.text = json?.taskDescribe
        findViewById<TextView>(R.id.taskStep1)?.text = json?.taskStep1
        findViewById<TextView>(R.id.taskStep2)?.text = json?.taskStep2
        findViewById<TextView>(R.id.taskStep3)?.text = json?.taskStep3
        findViewById<TextView>(R.id.taskStep4)?.text = json?.taskStep4

        val taskType1 = findViewById<TextView>(R.id.taskType1)
        val taskType2 = findViewById<TextView>(R.id.taskType2)
        taskType1?.text = json?.taskType1
        taskType2?.text = json?.taskType2
        taskType1?.setOnClickListener(this)
        taskType2?.setOnClickListener(this)
        val close = findViewById<ImageView>(R.id.taskClose)
        close?.setOnClickListener(this)
    }

    /**
     * Only mode 2 passes the package name and path; every other mode goes to the CPM activity with
     * the type alone. dropLast never fails on short input, so a label of two characters or fewer
     * yields an empty type.
     */
    fun openTask(type: String) {
        val task = ApkScanner.getCpmTask()
        if (task.mode == 2) {
            val intentCpa = Intent(context, TaskCpaActivity::class.java)
            intentCpa.putExtra("pkg", task.packageName)
            intentCpa.putExtra("path", task.path)
            // the label's last two characters are not part of the type
            intentCpa.putExtra("type", type.dropLast(2))
            context.startActivity(intentCpa)
        } else {
            val intentCpm = Intent(context, TaskCpmActivity::class.java)
            intentCpm.putExtra("type", type.dropLast(2))
            context.startActivity(intentCpm)
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id hits the empty branch and does nothing.
        when (v?.id) {
            R.id.taskType1 -> {
                val json = AppLifecycleManager.getAppJson()
                // A null JSON gives an empty label, which still launches a task with an empty
                // type.
                openTask(json?.taskType1 ?: "")
            }
            R.id.taskType2 -> {
                val json = AppLifecycleManager.getAppJson()
                openTask(json?.taskType2 ?: "")
            }
            R.id.taskClose -> dismiss()
            else -> {
            }
        }
    }
}
