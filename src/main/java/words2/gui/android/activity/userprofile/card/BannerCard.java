package words2.gui.android.activity.userprofile.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import commons.android.ad.AdController;
import words2.gui.android.R;

/**
 * A card holding a banner ad; the banner shows once an ad has loaded.
 */
public class BannerCard {
	public BannerCard(LinearLayout parent, AdController adController) {
		// The stats card's layout is reused; the banner goes into its row container.
		View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stats, parent, false);
		parent.addView(card);
		adController.createBanner(R.string.admob_ad_unit_id_userprofile_banner, card.findViewById(R.id.stat_rows));
	}
}
