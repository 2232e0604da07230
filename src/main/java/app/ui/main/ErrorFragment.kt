/*
 * Shows an error message as a full-screen, centered TextView.
 */
package app.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class ErrorFragment(error: String? = null) : Fragment() { 

    private var errorMessage: String? = ""

    init {
        errorMessage = error
        // Arguments are set only when a message is given.
        if (error != null) arguments = Bundle().apply { putString("error", error) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val textView = TextView(getContext())
        textView.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        textView.setGravity(Gravity.CENTER)
        // When built without an argument, errorMessage is null, so the text falls back to the
        // stored "error" argument and then to an empty string.
        textView.setText(errorMessage ?: arguments?.getString("error") ?: "")
        return textView
    }
}
