package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView

/**
 * The dashboard layout's views that DashboardActivity uses.
 */
class ActivityDashboardBinding(
    val root: DrawerLayout, val appBar: AppBarLayout, val toolbarCamera: ImageView, val cameraCard: CardView,
    val cancelSelection: TextView, val deleteButton: ImageView, val drawerLayout: DrawerLayout, val galleryCard: CardView,
    val premiumButton: ImageView, val defaultToolbar: RelativeLayout, val selectionToolbar: RelativeLayout,
    val headerTitle: TextView, val menuCard: CardView, val navigationView: NavigationView, val contentLayout: RelativeLayout,
    val recyclerView: RecyclerView, val listContainer: RelativeLayout, val shareButton: ImageView,
    val headerSubtitle: TextView, val headerCaption: TextView
)
