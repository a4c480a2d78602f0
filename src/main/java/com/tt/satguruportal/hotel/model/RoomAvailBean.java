/*
 * Describes one room type and how many of its rooms are free, all as text, with no logic.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

/**
 * Rooms of one type still free for the dates asked.
 */
public class RoomAvailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roomCode;
	private String roomName;
	private String roomType;
	/**
	 * The count is a String, so it must be parsed before any arithmetic; nothing here checks that
	 * it holds a number.
	 */
	private String roomsAvail;

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getRoomsAvail() {
		return roomsAvail;
	}

	public void setRoomsAvail(String roomsAvail) {
		this.roomsAvail = roomsAvail;
	}

}
