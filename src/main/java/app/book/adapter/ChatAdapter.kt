package app.book.adapter

import android.view.ViewGroup
import com.anythink.core.common.ui.component.RoundImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.Chat
import com.gartatec.entity.R
import app.book.ImageLoader

class ChatAdapter: BaseQuickAdapter<Chat, BaseViewHolder>(R.layout.item_chat) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Chat) {
        holder.getView<RoundImageView>(R.id.itemAvatar)?.apply {
            setNeedRadiu(true)
            setRadiusInDip(5)
            ImageLoader.showCenterInsideImage(this,item.avatar)
        }
        holder.setText(R.id.itemNickname,item.name)
            .setText(R.id.itemUser,item.addTime)
            .setText(R.id.itemDescribe,item.content)
    }
}
