/*
 * Helpers for joining game rooms: reading a room link from an incoming intent, building a share
 * intent for a room, and joining through the server. joinRoom opens the room activity on success.
 * When the server asks for a password, a prompt appears, and confirming it calls joinRoom again
 * with the typed password, so a rejected password leads to a new prompt marked incorrect. A full
 * room shows a snackbar; a missing room does so only when showError is set.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import javase.common.util.Pair;
import javase.common.util.RandomUtil;
import words2.common.dto.ExceptionTypeDto;
import words2.common.dto.RoomDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.room.RoomActivity;
import words2.gui.android.activity.room.RoomRef;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;

public class RoomJoinUtil {
    /**
     * Five independent decimal digits, so leading zeros are kept, for example 04719.
     */
    public static String randomCode() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(RandomUtil.getRandom().nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Accepts paths of the form rooms/<id>. For example, path rooms/42 with query p=abc gives (42,
     * abc). A non-numeric id, a different first segment or fewer than two segments give (null,
     * null), even when a password is present.
     */
    public static Pair<Long, String> parseRoomLink(final Intent intent) {
        Long roomId = null;
        String password = null;
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                final List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null && pathSegments.size() >= 2) {
                    if (pathSegments.get(0).equals("rooms")) {
                        try {
                            roomId = Long.parseLong(pathSegments.get(1));
                        } catch (final NumberFormatException e) {
                            roomId = null;
                        }
                    }
                    password = uri.getQueryParameter("p");
                }
            }
        }
        if (roomId != null) {
            return Pair.of(roomId, password);
        }
        return new Pair<>(null, null);
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text is the localized invitation, a blank line,
     * then the room link. The password is added as the p query parameter only when the room has
     * one, which is the parameter parseRoomLink reads back.
     */
    public static Intent createShareIntent(final Long roomId, RoomDto room, final Context context) {
        String url = "https://words.example/rooms/" + roomId;
        if (room != null && room.password != null) {
            url += "?p=" + room.password;
        }

        final String message = context.getString(R.string.join_room_message);
        final Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.join_room_message_subject));
        share.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
        share.setType("text/plain");
        return share;
    }

    /**
     * showError affects only the not-found snackbar. finishOnJoin closes the calling activity
     * after the room opens.
     */
    public static void joinRoom(final Activity activity, final long roomId, final String password, final boolean showError, final boolean finishOnJoin) {
        Words2Application.getWordsApi().joinRoom(roomId, Words2Application.getPreferences().getUserId(), password, new ResponseErrorHandler<RoomDto>(activity, room -> {
            openRoom(activity, finishOnJoin, room);
        }) {
            @Override
            protected void onNotFound(final RequestError error) {
                if (showError) {
                    Words2Application.getUiHelper().showSnackbar(getSnackbarView(), R.string.room_not_found, Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            protected boolean handleCustomError(RequestError error) {
                final ExceptionTypeDto reason = error.exception.type;
                if (reason == ExceptionTypeDto.PASSWORD_REQUIRED) { // missing password
                    // If a password was already sent, the server rejected it, so the prompt says
                    // incorrect rather than required.
                    promptPassword(activity, roomId, showError, finishOnJoin, password != null);
                    return true;
                } else if (reason == ExceptionTypeDto.ROOM_FULL) { // room is full
                    showSnackbar(R.string.room_full, error, Snackbar.LENGTH_LONG);
                    return true;
                } else {
                    return super.handleCustomError(error);
                }
            }
        });
    }

    /**
     * Starts the room activity first, then finishes the caller only if asked.
     */
    private static void openRoom(final Activity activity, final boolean finishOnJoin, final RoomDto room) {
        RoomActivity.start(activity, new RoomRef(room));
        if (finishOnJoin) activity.finish();
    }

    private static void doNothing() {
    }

    private static void promptPassword(final Activity activity, final long roomId, final boolean showError, final boolean finishOnJoin, final boolean wrongPassword) {
        // setupInput does nothing, so the field keeps the empty text InputDialog gave it.
        final InputDialog inputDialog = new InputDialog(activity) {
            @Override
            protected int getTitleRes() {
                return R.string.password_title;
            }

            @Override
            protected void setupInput() {
            }

            @Override
            protected void onConfirm(final Runnable okHandler) {
                // Retries the whole join with the typed, trimmed password; the ok handler is never
                // run.
                joinRoom(activity, roomId, getInput(), showError, finishOnJoin);
            }

            @Override
            protected CharSequence getHint() {
                return activity.getString(wrongPassword ? R.string.password_incorrect : R.string.password_required);
            }
        };
        // doNothing fills the required ok handler, which this dialog's onConfirm ignores anyway.
        inputDialog.show(RoomJoinUtil::doNothing);
    }
}
