package words2.common.dto;

//------------------------------------ IDL ------------------------------------------
//Participants of the game can be human players and other type of playing partners such as 
//AI engines
public enum UserTypeDto {

	//A real person, who has their own account
	HUMAN, 
	//Robot opponents, distinguished from the human players
	ROBOT
}
