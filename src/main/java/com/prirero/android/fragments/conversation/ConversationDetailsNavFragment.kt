package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.launch
import shared.AppContextHolder
import shared.ContrastModeHelperProvider
import app.ConversationDetailsPresenter
import shared.hide

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsPresenter>() {

    private val contrastModeHelper: ContrastModeHelper = ContrastModeHelperProvider.contrastModeHelper()

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun onReloadTriggered() {
        navView.reloadNavDoc()
    }

    override fun getViewName() = "${super.getViewName()}/details"

    override fun providesOptionsMenu() = true

    override fun setNavMenu() {
        saveDetailsMenuItem = toolbar!!.menu.add(Menu.NONE, 0, Menu.NONE, "Save")
        val inflater = LayoutInflater.from(context)
        val actionView = inflater.inflate(R.layout.toolbar_custom_view_layout, null).also {
            val navIcon = it.findViewById<ImageView>(R.id.navIcon)
            val backgroundValue = TypedValue()
            AppContextHolder.context().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, backgroundValue, true)
            it.setBackgroundResource(backgroundValue.resourceId)
            // Contrast mode overrides the themed navigation bar title color
            val fontColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.color(ContrastModeColor.Primary)
            } else {
                // Falls back to white when the theme directive cannot be resolved to a color.
                ThemeHelper.colorResolver.resolve(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
            }
            // SRC_ATOP tints only the icon's opaque pixels and keeps its shape.
            navIcon.setColorFilter(fontColor, PorterDuff.Mode.SRC_ATOP)
            navIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))
        }
        saveDetailsMenuItem.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setActionView(actionView)
            // The click goes on the custom action view because a menu item with an action view
            // does not route its clicks through the options-menu callback.
            this.actionView?.setOnClickListener {
                val editedName = navView.holder.nameField.nameText.text.toString()
                (navView.navDoc!! as MessageNavDoc).setChatName(editedName)
                val renameAction: AppScriptInfo = (navView.navDoc!! as MessageNavDoc).actions.renameChatRoom
                navView.saveField(renameAction, "chat_name", editedName)
                navView.holder.nameField.text = editedName
                // Hiding the keyboard and clearing focus ends editing once the name is saved.
                navView.holder.nameField.context.hide(navView.holder.nameField)
                navView.holder.nameField.clearFocus()
            }
            // Hidden until the name listener reports an edit or a non-blank name.
            isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflateFragmentView(inflater, container, R.layout.nav_conversation_details)!! as ViewGroup).also {
            navView = ConversationDetailsPresenter(this, navDoc as MessageNavDoc, it)
            navView.nameListener = object : ConversationNavView.NameListener {
                // Save is offered while the name is being edited or when it is not blank
                override fun onNameEdited(changed: Boolean) {
                    saveDetailsMenuItem.isVisible = changed || navView.holder.nameField.nameText.text.toString().isNotBlank()
                }
            }
            // Tied to the view lifecycle, so the reload is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                navView.reloadNavDoc()
            }
        }
    }

    /**
     * Assigned only in setNavMenu, so the name listener throws if it fires before the menu is
     * built.
     */
    private lateinit var saveDetailsMenuItem: MenuItem

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
