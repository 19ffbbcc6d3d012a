/*
 * Screen that lists a game's accepted and unaccepted words and lets the user mark words to remove
 * or add. It receives a WordLists object as a serializable intent extra and builds a
 * WordListAdapter from it in onCreate. On every resume it restores the marks from Preferences, and
 * on every pause it writes them back, so the marks survive leaving the screen.
 */
package words2.gui.android.activity.dict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import commons.android.activity.BaseActivity;
import commons.android.util.ActivityUtils;

import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.view.ToolbarController;

public class DictionaryActivity extends androidx.appcompat.app.AppCompatActivity {
	private WordListAdapter adapter;

	private WordLists getDictionaryInput() {
		return (WordLists) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(DictionaryActivity.class));
	}

	/**
	 * Launches for a result with request code 1111. The extra key is the same one
	 * getDictionaryInput reads.
	 */
	public static void start(Activity activity, WordLists wordLists) {
		Intent intent = new Intent(activity, DictionaryActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(DictionaryActivity.class), wordLists);
		activity.startActivityForResult(intent, 1111);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.makeFullscreen(this);
		setContentView(R.layout.activity_dict);
		//noinspection unused
		ToolbarController toolbarController = new ToolbarController(this, true, false);
		final RecyclerView recyclerView = findViewById(R.id.words_recycler_view);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter copies the input's sets into its own sorted lists, so later changes to the
		// WordLists object do not reach the list.
		adapter = new WordListAdapter(getDictionaryInput().getLanguage(), getDictionaryInput().getAcceptedWords(), getDictionaryInput().getUnacceptedWords());
		recyclerView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dict_activity_toolbar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both the up arrow and the send item only close the screen. The marks are still stored,
		// because onPause runs after finish.
		if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_send) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the accepted-side marks first and the rejected-side marks second, the same order
		// in which onResume loads removed and added words.
		Words2Application.getPreferences().saveWordLists(adapter.getAcceptedSelection(), adapter.getRejectedSelection());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removed words become the marks on the accepted side and added words the marks on the
		// rejected side. The adapter already exists here because onCreate runs first.
		adapter.setSelections(Words2Application.getPreferences().getRemovedWords(), Words2Application.getPreferences().getAddedWords());
	}

}
