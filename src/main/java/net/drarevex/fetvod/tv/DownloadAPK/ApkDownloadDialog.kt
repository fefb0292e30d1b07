/*
 * A dialog that cannot be cancelled and shows APK download progress as a percentage label and a
 * progress bar, inflated from apk_download_layout in onCreate. configureWindow centres the window
 * and sizes it to three fifths of the screen width. updateProgress writes into views that exist
 * only after the layout has been set.
 */
package net.drarevex.fetvod.tv.DownloadAPK

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.TextView
import net.drarevex.fetvod.tv.R

open class ApkDownloadDialog(context: Context) : Dialog(context) {
    val tag: String = ApkDownloadDialog::class.java.simpleName + "_ApkDownload"

    /**
     * configure basic window settings.
     * 1. Can not cancel this dialog.
     * 2. should be Middle.
     * 3. Touching outside does not cancel it.
     * 4. width = screen width * 0.6
     */
    open fun configureWindow() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val display = DisplayMetrics()
        val wm = window!!.windowManager
        wm.defaultDisplay.getMetrics(display)


        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER

        // The division happens first, so a 1920-pixel screen gives 1920/5 = 384, times 3 = 1152,
        // and any remainder under 5 pixels is dropped.
        lp.width = (display.widthPixels/5)*3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.apk_download_layout)
    }

    /**
     * update progress bar percent
     */
    fun updateProgress(percent: Int) {
        try
        {
            val textView = findViewById<TextView>(R.id.textView3)!!
            textView.text = percent.toString() + " %"

            val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
            progressBar.progress = percent
        }
        catch (e: NullPointerException){
        }
    }
}
