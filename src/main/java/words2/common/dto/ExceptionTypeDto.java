package words2.common.dto;

//------------------------------------ IDL ------------------------------------------
//Client needs to be aware of exceptions
public enum ExceptionTypeDto {

	/**
	 * Each constant is an error kind the client can receive.
	 */
	ACCESS_DENIED,
	AUTHENTICATION_ERROR,
	GAME_IN_PROGRESS,
	GAME_TIMEOUT,
	RESOURCE_NOT_FOUND,
	SERVER_ERROR,
	CLIENT_ERROR,
	ACCOUNT_ALREADY_USED,
	ALREADY_IN_ROOM,
	ROOM_FULL,
	PASSWORD_REQUIRED
}
