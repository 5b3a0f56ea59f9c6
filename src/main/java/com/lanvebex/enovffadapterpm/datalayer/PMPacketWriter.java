package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.Tool;

import java.util.Locale;

/**
 * Low level class for creating packets to be sent to the PM Server. Allows
 * assembly of packets as defined in the PM API.
 * <p>
 * 
 */
class PMPacketWriter {
	private StringBuffer packet;
	private Locale loc;

	public PMPacketWriter() {
		packet = new StringBuffer();
	}

	/**
	 * appends an ascii string onto the packet.
	 */
	public void writeAscii(String str) {
		packet.append(str);
		packet.append(";");

		PMApplicationInterface app = PMDataLayer.getDefaultDL().getApplication();
		loc = app.getLocale();
	}

	/**
	 * appends an int onto the packet.
	 */
	public void writeInt(int num) {
		writeAscii(Integer.toString(num));
	}

	/**
	 * appends a long onto the packet.
	 */
	public void writeLong(long num) {
		writeAscii(Long.toString(num));
	}

	/**
	 * appends a string onto the packet, preceded by its length, each followed
	 * by a semicolon.
	 */
	public void writeString(String str) {
		// Mirrors PMPacketReader.readString. In the Japanese locale each double-byte character
		// counts twice, so "ab" plus two double-byte characters writes length 6.
		int len = str.length();

		loc = PMDataLayer.getDefaultDL().getApplication().getLocale();
		if (loc.equals(Locale.JAPAN)) {
			int dbyte = Tool.countDoubleByte(str.toCharArray());

			if (dbyte > 0)
				len += dbyte;
		}
		writeInt(len);
		packet.append(str);
		packet.append(";");
	}

	/**
	 * takes the contents of one PMPacketWriter and concatenates it to the end
	 * of this one.
	 */
	public void addPacket(PMPacketWriter pkt) {
		// No separator is added, because every field already ends with ';'.
		packet.append(pkt.packet.toString());
	}

	/**
	 * returns the contents of this PacketWriter as a string.
	 */
	public String toString() {
		return packet.toString();
	}
}
