/*
 * A serializable error message that pairs an exception type with optional text data. Numeric data
 * is stored as its decimal string and read back through getDataAsLong or getData(Long.class).
 */
package words2.common.dto;

import java.io.Serializable;

public class ExceptionDto implements Serializable {

	public ExceptionTypeDto type;
	
	public String data;
	
	public ExceptionDto() {
	}
	
	public ExceptionDto(ExceptionTypeDto type) {
		this(type, (String)null);
	}
	
	public ExceptionDto(ExceptionTypeDto type, long data) {
		this(type, String.valueOf(data));
	}
	
	public ExceptionDto(ExceptionTypeDto type, String data) {
		this.type = type;
		this.data = data;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getData(Class<T> returnType) {
		if (returnType == String.class) {
			return (T)data;
		} else if (returnType == Long.class) {
			return (T)getDataAsLong();
		} else {
			// Only String and Long are accepted; any other class throws IllegalArgumentException.
			throw new IllegalArgumentException(returnType + " is not supported.");
		}
	}
	
	public String getData() {
		return data;
	}
	
	public Long getDataAsLong() {
		if (data == null) {
			return null;
		} else {
			// Long.valueOf throws NumberFormatException if data is not a decimal number.
			return Long.valueOf(data);
		}
	}
}
