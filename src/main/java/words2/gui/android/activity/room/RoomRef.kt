/*
 * A serializable room reference by id that may also carry its RoomDto, whose id it reuses.
 */
package words2.gui.android.activity.room

import words2.common.dto.RoomDto
import java.io.Serializable

class RoomRef private constructor(val id: Long, val roomDto: RoomDto?) : Serializable {
    constructor(id: Long): this(id, null)
    constructor(roomDto: RoomDto): this(roomDto.id, roomDto)
}
