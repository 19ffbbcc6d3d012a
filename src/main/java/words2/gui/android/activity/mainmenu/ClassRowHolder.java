/*
 * Finds the row's TextView once by id, then binds a ClassItem to it as "Class " plus its number in
 * light gray, so 3 gives "Class 3".
 */
package words2.gui.android.activity.mainmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;

class ClassRowHolder extends RecyclerView.ViewHolder {

    protected final TextView label;

    ClassRowHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.textView);
    }

    void bind(ClassItem item) {
        label.setText("Class " + item.classNumber);
        label.setTextColor(0xFFBDBDBD);
    }
}
