package com.lanvebex.enovffadapterpm.datalayer;

/* Class PMServerConnection */

/**

 * Implementation of socket connection to the PM/ENOVIA 3 server.

 */



class PMServerConnection

{

  public static final String SEPARATOR = ";";



  public static final int

    METHOD_CALL_PACKET = 0,

    CLASS_DEF_PACKET = 1,

    TERMINATE_PACKET = 2,

    LICENSE_PACKET	 = 4;



  public static final int

	SDK_READER = 70001,

	SDK_AUTHOR = 70002;



  public static final int

	LICENSE_GRANTED = 0,

	LICENSE_FORCED = 1,

	LICENSE_REJECTED = 2,

	SOMETHING_REALLY_BUSTED = 3;

  /**
   * Request codes, sent as the first int of a daemon request.
   */
  private static final int

    RQ_LOGON = 0,

    RQ_PASSWORD = 1,

    RQ_CONFIGLIST = 2,

    RQ_NEVERMIND = 3;



  /**
   * Reply codes read after a logon or password request.
   */
  private static final int

    RTN_EXCEPTION = 0,

    RTN_UNKNOWNUSER = 1,

    RTN_PASSWORDSEED = 2,

    RTN_INVALIDPASSWORD = 3,

    RTN_PROGRAMNUM = 4,

    RTN_CONFIGLIST = 5,

    RTN_INVALIDHOMEDIR = 6;



  private static final int

    PLATFORM = 1,

    CLIENT_VERSION = 0x320d,

    SERVER_VERSION = 3;



  private java.net.Socket socket;

  private java.io.DataOutputStream outStream;

  private java.io.DataInputStream inStream;

  private PMDataLayer dl;

  public boolean isConnectedToDaemon = false;
 private boolean isConnectedToPM    = false;

  private void sendSizedString(String s) throws java.io.IOException

  {

    // A null string goes out as length 0 with no bytes after it.
    if (s != null)

    {

      int  length = s.length();

      int  nbDouble;

      // Under the Japanese locale the length counts each double-byte character twice, and the
      // bytes use the platform default charset. Otherwise each character is one ISO-8859-1 byte,
      // and characters outside that set are sent as '?'.
      if (dl.getApplication ().getLocale().equals(java.util.Locale.JAPAN)

	  && (nbDouble = com.lanvebex.enovffadapterpm.tools.Tool.countDoubleByte(s.toCharArray())) > 0)

	length+= nbDouble;

      outStream.writeInt(length);

      // one byte a character, as the length counts, but for the double-byte characters in Japan

      byte[] buffer = dl.getApplication ().getLocale().equals(java.util.Locale.JAPAN)

	? s.getBytes() : s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

      for (int i = 0; i < buffer.length; i++)

	outStream.writeByte(buffer[i]);

    }

    else

      outStream.writeInt(0);

  }



  private String getIPAddress() throws java.io.IOException

  {

    int maxIP = 4;

    String sIP = "";

    for (int i = 0; i < maxIP; i++)

    {

      sIP = sIP + inStream.readUnsignedByte();

      if (i + 1 != maxIP)

	sIP = sIP + ".";

    }

    return sIP;

  }



  private String readString(int length) throws java.io.IOException



  {

    byte[] bbuf = new byte[length];



    // Every position is read again until a non-zero byte arrives, so zero bytes in the stream are
    // consumed and never stored, and length counts non-zero bytes only.
    for (int i = 0; i < length; i++)

      while (bbuf[i] == 0)

	bbuf[i] = inStream.readByte();

    // Decoding follows the same locale rule as sendSizedString.
    return dl.getApplication ().getLocale().equals(java.util.Locale.JAPAN)

      ? new String(bbuf) : new String(bbuf, java.nio.charset.StandardCharsets.ISO_8859_1);

  }



  private String readSizedString() throws java.io.IOException

  {

    return readString(inStream.readInt());

  }



  private String readSizedStringFromDaemon() throws java.io.IOException

  {

    return readString(inStream.readInt());

  }

  private byte[] initKey()

  {

    return "CHANGE_ME_KEY_16".getBytes();

  }



  private static char hexDigits[] = {

    '0', '1', '2', '3', '4', '5', '6', '7',

    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'

  };



  /**
   * Each output byte is the previous output byte XOR a key byte XOR the next password byte,
   * starting from 'z'. The key index wraps at 16, so initKey must return at least 16 bytes. Input
   * over 512 bytes returns null, which sendSizedString sends as length 0.
   */
  private String encrypt(String pwd)

  {

    byte bInBuf[] = pwd.getBytes();

    byte bKey[] = initKey();

    byte bOutBuf[] = new byte[512 + 1];

    byte code = 'z';

    StringBuffer sbReturnString = new StringBuffer();



    if (bInBuf == null || bInBuf.length > 512)

      return null;



    int nOut = 0;

    int nK = 0;

    int nI = 0;



    while (nI < bInBuf.length)

    {

      int k = bKey[nK++ & 15];

      bOutBuf[nOut] = (byte) (code ^ k ^ bInBuf[nI++]);

      code = bOutBuf[nOut++];

    }



    /*

     * If the length of the key string is not a multiple of four, be

     * sure to complete with ^='s using the appropriate key

     * characters.

     */

    while ((nK & 3) != 0)

    {

      // The output is padded to a multiple of four: a 5-byte password gets 3 pad bytes, 8 in all,
      // each chained from the previous output byte.
      bOutBuf[nOut] = (byte) (code ^ bKey[nK++ & 15]);

      code = bOutBuf[nOut++];

    }



    /*

     * If the initial algorithm was not performed even once, we will

     * now be in irregular `limbo'.  If this is just a key that will

     * not be passed to the server, we will not care, as there will

     * be no output. **  HOWEVER **, some of the encryption points

     * inside the system that use this algorithm require always to

     * get 16 Bytes of output.  If the the algorithm was not

     * performed even once, code could be anything.  Therefore, if

     * this is the case, we must complete this encryption with a

     * swap. (it happens that swapping a zero character with itself

     * yields an identical result). */



    if (nK != 0)

    {

       byte tmp;



       // Swaps the first and last output bytes.
       tmp = bOutBuf[0];

       bOutBuf[0] = bOutBuf[nK - 1];

       bOutBuf[nK - 1] = tmp;

    }



    int nNdx = 0;



    // Each output byte becomes two uppercase hex digits, so 8 bytes give 16 characters.
    for (int i = 0; i < nK; i++)

    {

      sbReturnString.append(hexDigits[(bOutBuf[nNdx] >> 4) & 0x0f]);

      sbReturnString.append(hexDigits[bOutBuf[nNdx] & 0x0f]);

      nNdx++;

    }

    return sbReturnString.toString();



  }



  public void connectToDaemon(String host, int port) throws PMException

  {

    try

    {

      // A socket left from an earlier connection is closed before a new one is opened.
      if (socket != null)

	socket.close();

      socket = new java.net.Socket(host, port);

      outStream = new java.io.DataOutputStream(socket.getOutputStream());

      inStream = new java.io.DataInputStream(socket.getInputStream());

      isConnectedToDaemon = true;

    }

    catch (SecurityException se)

    {

      throw new PMException("jcli031", "" + se, dl);

    }

    catch (java.net.UnknownHostException uhe)

    {

      throw new PMException("jcli000", host + "," + uhe, dl);

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli001", host + "," + port + "," + ioe, dl);

    }

  }

  /**
   * Synchronized so that each request and its reply stay paired on the shared streams. The first
   * reply int is read and dropped, then a sized string follows. Both packets are printed to
   * standard output.
   */
  public synchronized String makeCall(int command, String data) throws PMException

  {

    try

	  {

		  if (!isConnectedToPM)

			throw new PMException("jcli026", null, dl);



		  /* makeCall makes a call to the server for all transactions once the

		   * connection to the server is created */



		  outStream.writeInt(command);

		  sendSizedString(data);

		  outStream.flush();



		  System.out.println("Outgoing packet:\n" + data + "\n");



		  inStream.readInt();

		  String result = readSizedString();



		  System.out.println("Incoming packet:\n" + result + "\n");

		  return result;

	  }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli009", ioe.toString(), dl);

    }

  }



  public synchronized String makeCall(int command) throws PMException

  {

    try

    {

      if (!isConnectedToPM)

	throw new PMException("jcli026", null, dl);

      outStream.writeInt(command);

      // A zero length stands for an empty data string.
      outStream.writeInt(0);



      inStream.readInt();

      return readSizedString();

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli009", ioe.toString(), dl);

    }

  }



  /** get the configuration list from ENOVIA Daemon program.

   * @return the array of all available configurations */

  public String[] getServerConfigs() throws PMException

  {

    // The daemon answers one request per connection: afterwards isConnectedToDaemon is false, so
    // logon needs a new connectToDaemon.
    if (!isConnectedToDaemon)

      throw new PMException("jcli027", null, dl);

    try

    {

      outStream.writeInt(RQ_CONFIGLIST);

      outStream.flush();

      String result = readSizedStringFromDaemon();

      isConnectedToDaemon = false;

      return com.lanvebex.enovffadapterpm.tools.TextParser.tokenate(result, " ");

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli002", ioe.toString(), dl);

    }

  }



  /**

   * Sends a standard Logon request to the specified server.

   *

   * @param user the user name.

   * @param passwd the password, sent encrypted when the daemon asks for it.

   * @exception PMException if something went wrong in communications.

   */



  public void logon(String user, String passwd, String prog, String host, String display, String proxyOptions, String looseDir[]) throws PMException

  {

    if (!isConnectedToDaemon)

      throw new PMException("jcli027", null, dl);



    try

    {

      // The field order must match what the daemon reads: request, platform, client version,
      // server version, host, display, user, program, options, directory count, directories.
      outStream.writeInt(RQ_LOGON);

      outStream.writeInt(PLATFORM);

      outStream.writeInt(CLIENT_VERSION);

      outStream.writeInt(SERVER_VERSION);

      // An empty host or display falls back to the local socket address; a null value throws
      // NullPointerException here.
      if (host.length() == 0)

        host = socket.getLocalAddress().getHostAddress();

      if (display.length() == 0)

        display = socket.getLocalAddress().getHostAddress() + ":0";

      sendSizedString(host);

      sendSizedString(display);

      sendSizedString(user);

      sendSizedString(prog);

      // A null proxyOptions is sent as the text "null" after the override flag.
      sendSizedString(new String("-RPC_MODE_OVERRIDE=1 " + proxyOptions));

      if (looseDir != null)

      {

        outStream.writeInt(looseDir.length);

        for (int i = 0; i < looseDir.length; i++)

          sendSizedString(looseDir[i]);

      }

      else

        outStream.writeInt(0);

      outStream.flush();

      int rc = inStream.readInt();

      if (rc == RTN_PASSWORDSEED)

	{

	  // The two seed bytes must be read off the stream before the password reply can be read.
	  byte[] seed = new byte[2];

	  inStream.read(seed);

	  outStream.writeInt(RQ_PASSWORD);

	  sendSizedString(encrypt(passwd));

	  outStream.flush();

	  rc = inStream.readInt();

	}

      // The daemon connection counts as used up whatever the reply code is.
      isConnectedToDaemon = false;



      switch (rc)

	{

	case RTN_EXCEPTION:

	  rc = inStream.readInt();

	  throw new PMException("jcli005", rc  + "", dl);

	case RTN_UNKNOWNUSER:

	  throw new PMException("jcli003", user, dl);

	case RTN_INVALIDPASSWORD:

	  throw new PMException("jcli004", null, dl);

	case RTN_PROGRAMNUM:

	  // The two ints before the port are skipped. The port comes before the four address bytes, so
	  // the reads must stay in this order.
	  inStream.readInt();

	  inStream.readInt();

	  int port = inStream.readInt();

	  reconnectToServer(getIPAddress(), port);

	  break;

	case RTN_INVALIDHOMEDIR:

	  throw new PMException("jcli006", null, dl);

	default:

	  throw new PMException("jcli007", rc + "", dl);

	}

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli002", ioe.toString(), dl);

    }

  }



  /**

   * Reconnects to a new server.

   *

   * @param ip the IP Address to which to connect.

   * @param port the port number to which to connect.

   * @exception PMException if something went wrong in communications.

   */



  protected void reconnectToServer(String ip, int port) throws PMException

  {

    try

    {

      // This is the only place that sets isConnectedToPM, which makeCall requires.
      socket.close();

      isConnectedToDaemon = false;

      System.out.println("Reconnecting to IP Address: "+ip+" and Port: "+port);

      socket = new java.net.Socket(ip,port);

      outStream = new java.io.DataOutputStream(socket.getOutputStream());

      inStream = new java.io.DataInputStream(socket.getInputStream());

      isConnectedToPM = true;

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli008", "" + ip + "," + port + ","+ ioe, dl);

    }

  }



  /**

   * Sends a standard LICENSE CHECK request to the specified server.

   *

   * @exception PMException if something went wrong in communications.

   */



  protected void licenseCheck() throws PMException

  {

    try

    {

      // License packet: type, a zero int, then the SDK_READER level; the reply is one int.
      outStream.writeInt(LICENSE_PACKET);

      outStream.writeInt(0);

      outStream.writeInt(SDK_READER);

      int iRC = inStream.readInt();

      switch (iRC)

      {

        case LICENSE_GRANTED:

          break;

        // The session continues; only a warning is left through dl.info.
        case LICENSE_FORCED:

          // We can resume, but we have to warn something.

          PMException pme = new PMException("jcli028", null, dl);

          dl.info(pme);

          // Here a message will be left in the dataLayer's info field.

          return;

        case LICENSE_REJECTED:

        case SOMETHING_REALLY_BUSTED:

          // No connection: terminate the session but keep existing objects.

          isConnectedToPM = false;

          socket.close();

          throw new PMException("jcli029", null, dl);

        default:

          // An unknown code is only logged, and the session continues as if the license were
          // granted.
          System.out.println("Unknown rc " + iRC + " from server during licenseCheck");

      }

    }

    catch (java.io.IOException ioe)

    {

      throw new PMException("jcli030", ioe.toString() + "," + "licenseCheck", dl);

    }

  }

  /**

   * Creates a new PMServerConnection linked with the PowerMax DataLayer

   * entry point.

   *

   * @param dataLayer the PMDataLayer linked to this connection.

   */



  public PMServerConnection(PMDataLayer dataLayer)

  {

    dl = dataLayer;

  }



  public void terminateConnection() throws PMException

  {

    if (isConnectedToPM)

    {

      // Sending terminate command to the server

	  makeCall(TERMINATE_PACKET);



      try

      {

	socket.close();

	isConnectedToPM = false;

      }

      catch (Exception communicationExcpetion)

      {

	throw new PMException("jcli011",null, dl);

      }

    }

    if (isConnectedToDaemon)

    {

      try

      {

	socket.close();

	isConnectedToDaemon = false;

      }

      catch (Exception communicationExcpetion)

      {

	throw new PMException("jcli011",null, dl);

      }

    }

  }



}

// end of class PMServerConnection
