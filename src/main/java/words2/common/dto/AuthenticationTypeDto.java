package words2.common.dto;

//------------------------------------ IDL ------------------------------------------
//Client needs to authenticate using a method supported by server:
//Accounts authenticated using such services create new user accounts

public enum AuthenticationTypeDto {
	
	/**
	 * Each constant names one authentication method the client may use.
	 */
	GUEST, 
	GOOGLE
}
