/*
 * Binds one leaderboard entry to a row: the shown position, a cup icon for first place, the user's
 * name and the value, all in a color chosen by row number. It builds a user object from the entry
 * so that a tap can open that user's profile, unless activity.isCreateDisabled() returns true.
 */
package words2.gui.android.activity.mainmenu;

import android.view.View;

import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.common.dto.UserDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.userprofile.UserProfileActivity;
import words2.gui.android.util.UiHelper;

class LeaderboardRowHolder extends PlaceholderViewHolder {

    protected final MainMenuActivity activity;

    /**
     * Rebuilt from the entry's id, name and type on each bind, and read by the click handler.
     */
    protected UserDto user;

    LeaderboardRowHolder(MainMenuActivity activity, View itemView) {
        super(itemView);

        this.activity = activity;

        itemView.findViewById(R.id.backgroundView).setOnClickListener(this::onClick);
    }

    private void onClick(View v) {
        if (activity.isCreateDisabled())
            return;
        UserProfileActivity.launch(activity, user, true, null);
    }

    void bind(final LeaderboardItemDto dto, LeaderboardTypeDto type, int rowNumber) {
        user = new UserDto(dto.getUserId(), dto.getUserName(), dto.getUserType());

        positionText.setText(activity.getString(R.string.position_dot, dto.getPosition()));

        final int color;
        // rowNumber picks the color (rows 1 to 3 get grays, the rest dark). This is separate from
        // dto.getPosition(), which decides the cup icon and the shown number.
        switch (rowNumber) {
        case 1:
            color = 0xFF9E9E9E;
            break;
        case 2:
            color = 0xFF757575;
            break;
        case 3:
            color = 0xFF616161;
            break;
        default:
            color = 0xFF212121;
            break;
        }

        // Only position 1 gets the cup, tinted with the row color; the other branch clears the
        // icon and padding, so a recycled row does not keep the cup.
        if (dto.getPosition() == 1) {
            positionText.setCompoundDrawablesWithIntrinsicBounds(
                    androidx.core.content.ContextCompat.getDrawable(rowContainer.getContext(), R.drawable.ic_cup),
                    null, null, null
            );
            final int padding = rowContainer.getContext().getResources().getDimensionPixelOffset(R.dimen.main_row_icon_padding);
            positionText.setPadding(padding, 0, 0, 0);
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(positionText, Words2Application.getUiHelper().getCachedColorStateList(color));
        } else {
            positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            positionText.setPadding(0,0,0,0);
        }

        nameText.setText(dto.getUserName());
        // RATING boards show the decimal value through the shared formatter, and every other type
        // shows the whole-number long value.
        scoreText.setText(type == LeaderboardTypeDto.RATING ? UiHelper.formatDecimalDefault(dto.getValue()) :
                                                              String.valueOf(dto.getLongValue()));

        positionText.setTextColor(color);
        nameText.setTextColor(color);
        scoreText.setTextColor(color);
    }

}
