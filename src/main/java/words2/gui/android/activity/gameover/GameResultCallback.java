package words2.gui.android.activity.gameover;

import commons.android.net.NetworkError;

import words2.common.dto.ExceptionTypeDto;
import words2.common.dto.GameResultDto;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;

/**
 * Stays silent for room games, whose progress the activity shows itself; a missing game or game
 * timeout closes the activity instead of showing an error.
 */
class GameResultCallback extends ResponseErrorHandler<GameResultDto> {

    GameResultCallback(GameOverActivity activity) {
        super(activity, activity.isRoomGame(), activity::onResultReceived);
    }

    @Override
    protected void onNotFound(RequestError error) {
        activity.finish();
    }

    @Override
    public void onError(RequestError error) {
        // Only a server-side timeout closes the screen; other errors go to the default handling.
        if (error.errorType == NetworkError.SERVER_ERROR_RESPONSE && error.exception.type == ExceptionTypeDto.GAME_TIMEOUT) {
            activity.finish();
        } else {
            super.onError(error);
        }
    }
}
