/*
 * Binds one friend to a row: the position number, a home icon when the friend has a room, the name
 * and the record, all in dark text. A tap opens the friend's profile unless
 * activity.isCreateDisabled() returns true, and a long press joins the friend's room when one is
 * set. The friend from the latest bind is kept so that both handlers act on the row's current
 * data.
 */
package words2.gui.android.activity.mainmenu;

import android.view.View;

import words2.common.dto.FriendDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.userprofile.UserProfileActivity;
import words2.gui.android.util.RoomJoinUtil;

class FriendRowHolder extends PlaceholderViewHolder {

    protected final MainMenuActivity activity;

    /**
     * Replaced on every bind and read by both click handlers.
     */
    protected FriendDto friend;

    FriendRowHolder(MainMenuActivity activity, View itemView) {
        super(itemView);

        this.activity = activity;

        itemView.findViewById(R.id.backgroundView).setOnClickListener(this::onClick);
        itemView.findViewById(R.id.backgroundView).setOnLongClickListener(this::onLongClick);
    }

    /**
     * Empty for the player's own row, whose user id matches the stored one; otherwise losses then
     * wins, so 3 losses and 5 wins give "3 : 5".
     */
    private String formatRecord(FriendDto friend) {
        if (friend.user.id == Words2Application.getPreferences().getUserId())
            return "";
        return friend.losses + " : " + friend.wins;
    }

    private void onClick(View v) {
        if (activity.isCreateDisabled())
            return;
        UserProfileActivity.launch(activity, friend.user, true, null);
    }

    /**
     * Returns true even when there is no room, so every long press is consumed.
     */
    private boolean onLongClick(View v) {
        if (friend.roomId != null) {
            RoomJoinUtil.joinRoom(activity, friend.roomId,
                    null, true, false);
        }
        return true;
    }

    /**
     * position is the shown position, formatted through the position_dot string. Every branch resets the
     * icon and padding, so a recycled row keeps nothing from its previous friend.
     */
    void bind(int position, FriendDto friend) {
        this.friend = friend;

        positionText.setText(activity.getString(R.string.position_dot, position));
        if (this.friend.roomId != null) {
            positionText.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(rowContainer.getContext(), R.drawable.ic_home), null, null, null);
            final int padding = rowContainer.getContext().getResources().getDimensionPixelOffset(R.dimen.main_row_icon_padding);
            positionText.setPadding(padding, 0, 0, 0);
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(positionText, Words2Application.getUiHelper().getCachedColorStateList(0xFF212121));
        } else {
            positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            positionText.setPadding(0,0,0,0);
        }
        nameText.setText(friend.user.name);
        scoreText.setText(formatRecord(friend));

        positionText.setTextColor(0xFF212121);
        nameText.setTextColor(0xFF212121);
        scoreText.setTextColor(0xFF212121);
    }
}
