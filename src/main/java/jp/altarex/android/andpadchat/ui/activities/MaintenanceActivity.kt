/*
 * Shows the maintenance screen by inflating its layout through data binding, then titles the
 * toolbar and sets it up with up navigation.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding4

class MaintenanceActivity : BaseActivity() {

    private lateinit var binding: ToolbarBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance)

        binding.toolbar.setTitle(R.string.title_maintenance)
        initToolbarWithUpNavigation(binding.toolbar)
    }
}
