/*
 * Builds a scrollable two-column grid of numbered drawable tiles that fills in row by row, and
 * opens MainActivity for the tapped tile. onCreate wraps a TableLayout in a ScrollView, tints its
 * overscroll glow, then posts populateTable on the main-thread handler one second later.
 * populateTable posts one addRow per row, each 150 ms after the previous one. Every pending post
 * goes through the single handler, and onDestroy clears them all, so no row is added after the
 * activity is destroyed. A tap stores the tile's index through editor and passes it to
 * MainActivity.
 */
package com.talrevo.crossroads

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EdgeEffect
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale

class SliciceActivity : CrossroadsBaseActivity() {
    private lateinit var scrollView: ScrollView
    private lateinit var tableLayout: TableLayout
    private val handler = Handler(Looper.getMainLooper())
    
    private fun populateTable() {
        val names = resources.getStringArray(R.array.slicice)
        val screenWidth = resources.displayMetrics.widthPixels
        // Each cell takes half the screen width, so rows are that tall: a 1080 px screen gives 540
        // px rows.
        val imageHeight = screenWidth / 2
        // Integer division, so an itemCount of 7 yields 3 rows.
        val rows = itemCount / 2
        val totalHeight = rows * imageHeight
        // Reserves the full grid height before any row exists, so the scroll extent is set from
        // the start: 3 rows of 540 px reserve 1620 px.
        tableLayout.setMinimumHeight(totalHeight)
        for (i in 0 until rows) {
            // Row i runs i * 150 ms after this call, so row 4 appears 600 ms later.
            handler.postDelayed({ addRow(this, i, imageHeight, names) }, (i * 150).toLong())
        }
    }
    
    override fun onExitConfirmed() {
        finishWithTransition()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollView = ScrollView(this)
        setEdgeGlowColor(scrollView, ContextCompat.getColor(this, R.color.yellow))
        scrollView.setBackgroundResource(R.drawable.freewhite)
        // mutate() gives this view its own drawable state, so setting alpha to 30 of 255 does not
        // fade other users of the same resource.
        scrollView.background.mutate().alpha = 30
        scrollView.setPadding(10, 10, 10, 0)
        tableLayout = TableLayout(this)
        tableLayout.fitsSystemWindows = true
        scrollView.addView(tableLayout)
        setContentView(scrollView)
        handler.postDelayed({ this.populateTableLater() }, 1000)
        loadInterstitialAd()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, including rows not yet added.
        handler.removeCallbacksAndMessages(null)
    }

    private fun populateTableLater() {
        populateTable()
    }
    
    // Tints the overscroll glow by reaching the view's private EdgeEffect fields through reflection,
    // walking up the class hierarchy until each field is found.
    private fun setEdgeGlowColor(view: View, color: Int): Boolean {
        val edgeGlowFields = arrayOf("mEdgeGlowTop", "mEdgeGlowBottom", "mEdgeGlowLeft", "mEdgeGlowRight")
        var appliedToAny = false
        for (fieldName in edgeGlowFields) {
            var viewClass: Class<*>? = view.javaClass
            while (viewClass != null) {
                try {
                    val field = viewClass.getDeclaredField(fieldName)
                    field.isAccessible = true
                    val edgeEffect = field.get(view) as EdgeEffect
                    edgeEffect.color = color
                    appliedToAny = true
                    break
                } catch (e: Exception) {
                    // Any failure, whether a missing field or a failed cast, moves the search to
                    // the superclass until the hierarchy runs out.
                    viewClass = viewClass.superclass
                }
                
            }
        }
        // True if at least one of the four glow fields was tinted.
        return appliedToAny
    }
    
    companion object {
        private fun addRow(activity: SliciceActivity, rowIndex: Int, imageHeight: Int, names: Array<String>) {
            val tableRow = TableRow(activity)
            for (j in 0..1) {
                // Row 3 fills indices 6 and 7.
                val index = rowIndex * 2 + j
                // Zero width with weight 1 splits the row evenly between the two cells.
                val cellParams = TableRow.LayoutParams(0, imageHeight, 1.0f)
                cellParams.gravity = Gravity.CENTER
                val imageView = ImageView(activity)
                val imageName = names[index]
                val resId = activity.resources.getIdentifier("malicross$imageName", "drawable", activity.packageName)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.adjustViewBounds = true
                val textView = TextView(activity)
                textView.textSize = 16f
                textView.setTypeface(null, Typeface.BOLD_ITALIC)
                textView.setTextColor(Color.WHITE)
                textView.setShadowLayer(1.5f, -1f, 1f, Color.BLACK)
                textView.gravity = Gravity.BOTTOM or Gravity.END
                val container = FrameLayout(activity)
                container.setPadding(10, 10, 10, 10)
                container.layoutParams = cellParams
                // The activity itself serves as the touch listener for every cell.
                container.setOnTouchListener(activity)
                container.setOnClickListener { view -> openPage(activity, index, view) }
                container.addView(imageView)
                container.addView(textView)
                tableRow.addView(container)
                imageView.setImageResource(resId)
                // Labels are one-based and zero-padded to three digits: index 6 shows "007 ".
                textView.text = String.format(Locale.getDefault(), "%03d ", index + 1)
            }
            activity.tableLayout.addView(tableRow)
            val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            tableRow.startAnimation(fadeIn)
        }
        
        private fun openPage(activity: SliciceActivity, index: Int, view: View) {
            // Saved with apply(), which commits in the background, before the next screen starts.
            activity.editor.putInt("BilaJeSlika", index).apply()
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("key", index)
            activity.startActivity(intent)
        }
    }
}
