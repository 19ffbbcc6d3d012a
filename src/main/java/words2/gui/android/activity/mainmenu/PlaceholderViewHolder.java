package words2.gui.android.activity.mainmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;
import words2.gui.android.util.UiHelper;

/**
 * One main-menu row; on its own it shows the masked row of a list still loading.
 */
public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    protected final View rowContainer;
    protected final TextView positionText;
    protected final TextView nameText;
    protected final TextView scoreText;

    PlaceholderViewHolder(View itemView) {
        super(itemView);
        rowContainer = itemView.findViewById(R.id.row_container);
        positionText = itemView.findViewById(R.id.positionTextView);
        nameText = itemView.findViewById(R.id.nameTextView);
        scoreText = itemView.findViewById(R.id.scoreTextView);
    }

    void bindPlaceholder(int position) {
        positionText.setText(UiHelper.buildBullets(2));
        nameText.setText(UiHelper.buildBullets(6 + position * 7 % 5));
        scoreText.setText(UiHelper.buildBullets(3));
    }
}
