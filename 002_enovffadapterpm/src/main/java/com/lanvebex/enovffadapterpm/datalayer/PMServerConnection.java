package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.TextParser;
import com.lanvebex.enovffadapterpm.tools.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;


/**
 * This class establishes a TCP/IP connection to the PM Server.
 */
 
class PMServerConnection  {
    public static final String  SEPARATOR =";";

    public static final int METHOD_CALL_PACKET=0;
    public static final int CLASS_DEF_PACKET=1;
    public static final int TERMINATE_PACKET=2;
    public static final int LICENSE_PACKET=4;

    public static final int SDK_READER          = 70001;
    public static final int SDK_AUTHOR          = 70002;

    public static final int LICENSE_GRANTED = 0;
    public static final int LICENSE_FORCED = 1;
    public static final int LICENSE_REJECTED = 2;
    public static final int SOMETHING_REALLY_BUSTED = 3;

    private static final int  RQ_LOGON            = 0;
    private static final int  RQ_PASSWORD         = 1;
    private static final int  RQ_CONFIGLIST       = 2;
    private static final int  RQ_NEVERMIND        = 3;
    private static final int  RTN_EXCEPTION       = 0;
    private static final int  RTN_UNKNOWNUSER     = 1;
    private static final int  RTN_PASSWORDSEED    = 2;
    private static final int  RTN_INVALIDPASSWORD = 3;
    private static final int  RTN_PROGRAMNUM      = 4;
    private static final int  RTN_CONFIGLIST      = 5;
    private static final int  RTN_INVALIDHOMEDIR  = 6;
    private static final int  PLATFORM            = 1;
    private static final int  CLIENT_VERSION      = 12813;
    private static final int  SERVER_VERSION      = 3;

    private Socket socket;
    private DataOutputStream outStream;
    private DataInputStream inStream;
    private PMDataLayer dl;

    public boolean isConnectedToDaemon;
    private boolean isConnectedToPM;
/*---------------------------------------------------------------------*/  

    private void sendSizedString(String outStr)throws IOException
    {
      if (outStr == null) outStream.writeInt(0);
      else                 
      {  
        int len = outStr.length();
        int doubleByteCount;
        if (dl.getApplication().getLocale().equals(Locale.JAPAN)&&
            (doubleByteCount=Tool.countDoubleByte(outStr.toCharArray())) > 0) len += doubleByteCount;
        
        outStream.writeInt(len);
        byte[] byteString = outStr.getBytes();

        for(int i = 0; i < byteString.length; i++)
        {
          outStream.writeByte( byteString[i]);
        }
      }
    }
/*---------------------------------------------------------------------*/
    private String getIPAddress() throws IOException
    {
      String retStr;
      retStr = "";
      int dotCount = 4;

      for (int i = 0; i < dotCount; i++)
      {
        retStr = retStr + inStream.readUnsignedByte();
        if ((i + 1)  != dotCount) retStr = retStr + ".";
      }

      return retStr;
    }
/*---------------------------------------------------------------------*/
    private String readString(int length)throws IOException
    {
      byte []data = new byte[length];
     
      for (int index = 0; index < length; index++)
      {
        // zero bytes are skipped
        do
        {
          data[index] = inStream.readByte();
        } while (data[index] == 0);
      }

      return (new String(data));
    }
/*---------------------------------------------------------------------*/  
    private String readSizedString() throws IOException
    {
      return readString(inStream.readInt());
    }
/*---------------------------------------------------------------------*/  
    private String readSizedStringFromDaemon() throws IOException
    {
      return readString(inStream.readInt());
    }

/*----------------------------------- encryption routines -------------*/

    private byte[] initKey()
    {
        String pkey="KEY_PLACEHOLDER_";
        return pkey.getBytes();
    }

    private static char[] hexDigits=new char[] {
       '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',  'A', 'B', 'C', 'D', 'E', 'F' };

    private String encrypt (String clear)
    {
      /* Initialize */
      byte dk[]   = clear.getBytes();
      byte key[]  = initKey();
      int  key_indx,
           dk_indx,
           final_count,
           enc_indx;
      byte retChar[] = new byte[513];
      byte ch;
      char localbyte;

      byte previous_byte;
      StringBuffer sb = new StringBuffer();


    /* Check for valid input */
    if ( dk == null || dk.length > 512)  return null;

    /* Encipher string */
    dk_indx = 0;
    enc_indx = 0;
    previous_byte = (byte)'z';

    for (key_indx = 0;  dk_indx < dk.length; key_indx++, dk_indx++, enc_indx++)
    {

      /* Get enciphered character */
      retChar[enc_indx] = (byte)
          (previous_byte ^ key[key_indx & 15] ^ dk[dk_indx]);
      previous_byte = retChar[enc_indx];
    }

    /* Pad to a multiple of four bytes */
    while (( key_indx & 3) != 0)
    {
       retChar[enc_indx] = (byte)(previous_byte^key[key_indx & 15]);
       previous_byte = retChar[enc_indx];
       key_indx++;
       enc_indx++;
    }
    final_count = key_indx;
    if (enc_indx != 0 || enc_indx != 0 || key_indx != 0) 
    {
       /* Swap last byte of encryption list with first */
       ch = retChar[0];
       retChar[0] = retChar[enc_indx-1];  
       retChar[enc_indx-1] = ch;
    }
    enc_indx = 0;

    /* Get hex display of enciphered string */
    for (key_indx=0;key_indx<final_count;key_indx++,enc_indx++)
    {
      localbyte = hexDigits[(((int)retChar[enc_indx])>>4)&0xF];
      sb.append(localbyte);
      localbyte = hexDigits[((int)retChar[enc_indx])&0xF];
      sb.append(localbyte);
    }

    return sb.toString();
  }
/*------------------------------- end encryption routines --------------*/
    
    public void connectToDaemon(String host,int port) throws PMException
    {
        try {
            if (socket != null) socket.close();
            socket = new Socket(host,port);
            outStream = new DataOutputStream(socket.getOutputStream());
            inStream = new DataInputStream(socket.getInputStream());
            isConnectedToDaemon = true;
        } 
	catch (SecurityException e) {
        throw new PMException("jcli031",""+e,dl);
        
        }
        catch (UnknownHostException e) {
            throw new PMException("jcli000",host+","+e,dl);
        }
        catch (IOException e) {
            throw new PMException("jcli001",host+","+port+","+e,dl);
        }
    }

    /*---------------------------------------------------------------------*/
    // call with a payload packet
    public synchronized String makeCall ( int type, String packet ) throws PMException {
        String inPacket;
        try {
            if (!isConnectedToPM)
                throw new PMException("jcli026",null,dl);

            outStream.writeInt(type);
            sendSizedString(packet);
            outStream.flush();
            System.out.println("Outgoing packet:\n"+packet+"\n");
            inStream.readInt();
            inPacket=readSizedString();
            System.out.println("Incoming packet:\n"+inPacket+"\n");
            return inPacket;
        }
        catch (IOException e) {
            throw new PMException("jcli009",e.toString(),dl);
        }
    }

    /* call with an empty payload */
    public synchronized String makeCall(int type) throws PMException {
        
        try {
            if (!isConnectedToPM) {
                throw new PMException("jcli026",null,dl);
            }
            outStream.writeInt(type);
            outStream.writeInt(0);
            inStream.readInt();
            return readSizedString();
        }
        catch(java.io.IOException e) {
            throw new PMException("jcli009", e.toString(), dl);
        }

    }

    
    public String[] getServerConfigs() throws PMException {
        if (!isConnectedToDaemon)
            throw new PMException("jcli027",null,dl);

        try {
            outStream.writeInt(RQ_CONFIGLIST);
            outStream.flush();
            String config=readSizedStringFromDaemon();
            isConnectedToDaemon = false;
            return TextParser.tokenate(config," ");
        }
        catch (IOException e) {
            throw new PMException("jcli002",e.toString(),dl);
        }
    }

    public void logon(String userName, String password, String program,
      String cinetServer, String requestor, String opMode,
      String[] extraArgs) throws PMException {
        int rtn;
        int expLevel;
        int server;
        int port;

        try {
            if (!isConnectedToDaemon) throw new PMException("jcli027",null,dl);

            outStream.writeInt(RQ_LOGON);
            outStream.writeInt(PLATFORM);
            outStream.writeInt(CLIENT_VERSION);
            outStream.writeInt(SERVER_VERSION);

            if (cinetServer.length()==0)
                cinetServer=socket.getLocalAddress().getHostAddress();

            if (requestor.length()==0)
                requestor = socket.getLocalAddress().getHostAddress()+":0";

            sendSizedString(cinetServer);
            sendSizedString(requestor);
            sendSizedString(userName);
            sendSizedString(program);
            sendSizedString("-RPC_MODE_OVERRIDE=1 "+opMode);

            if (extraArgs==null)
                outStream.writeInt(0);
            else {
                outStream.writeInt(extraArgs.length);
                for (int i=0;i<extraArgs.length;i++)
                    sendSizedString(extraArgs[i]);
            }
            outStream.flush();

            if ((rtn=inStream.readInt())==RTN_PASSWORDSEED) {
                byte[] seed = new byte[2];
                inStream.read(seed);
                outStream.writeInt(RQ_PASSWORD);
                sendSizedString(encrypt(password));
                outStream.flush();
                rtn=inStream.readInt();
            }
            isConnectedToDaemon=false;
            switch (rtn) {
                case RTN_PROGRAMNUM :
                    expLevel=inStream.readInt();
                    server=inStream.readInt();
                    port=inStream.readInt();
                    reconnectToServer(getIPAddress(),port);                    
                    return;
                case RTN_UNKNOWNUSER :
                    throw new PMException("jcli003",userName,dl);
                case RTN_INVALIDPASSWORD :
                    throw new PMException("jcli004",null,dl);
                case RTN_EXCEPTION :
                    int exception=inStream.readInt();
                    throw new PMException("jcli005",""+exception,dl);
                case RTN_INVALIDHOMEDIR :
                    throw new PMException("jcli006",null,dl);
            }

            throw new PMException("jcli007",""+rtn,dl);
        }
        catch (IOException e) {
            throw new PMException("jcli002",e.toString(),dl);
        }
    }

    /*---------------------------------------------------------------------*/
    protected void reconnectToServer(String ipAddr,int port) throws PMException {
        try {
            socket.close();
            isConnectedToDaemon=false;

            System.out.println("Reconnecting to IP Address: "+ipAddr+" and Port: "+port);
            socket = new Socket(ipAddr,port);
            outStream = new DataOutputStream(socket.getOutputStream());
            inStream = new DataInputStream(socket.getInputStream());
            isConnectedToPM = true;
        }
        catch (IOException e) {
            throw new PMException("jcli008",""+ipAddr+","+port+","+e,dl);
        }
    }

    /*---------------------------------------------------------------------*/
    protected void licenseCheck() throws PMException {
        try {
            outStream.writeInt(LICENSE_PACKET);
            outStream.writeInt(0); // payload
            outStream.writeInt(SDK_READER);
            int rc = inStream.readInt();
            switch (rc) {
                case LICENSE_GRANTED:
                    break;
                case LICENSE_FORCED: {
                    PMException e = new PMException("jcli028", null, dl);
                    dl.info(e);
                    break;
                }
                case SOMETHING_REALLY_BUSTED:
                case LICENSE_REJECTED: {
                    isConnectedToPM=false;
                    socket.close();
                    throw new PMException("jcli029",null,dl);
                }
                default:
                    System.out.println("Unknown rc "+rc+" from server during licenseCheck");
                    break;
            }
        }
        catch (IOException e) {
            throw new PMException("jcli030",""+e.toString()+","+"licenseCheck",dl);
        }
    }

    public PMServerConnection(PMDataLayer dl) {
        this.dl=dl;
    }

    public void terminateConnection() throws PMException {
        if (isConnectedToPM) {
            makeCall(TERMINATE_PACKET);
            try {
                socket.close();
                isConnectedToPM = false;
            }
            catch (Exception e) {
                throw new PMException("jcli011",null,dl);
            }
        }
        if (isConnectedToDaemon) {
            try {
                socket.close();
                isConnectedToDaemon = false;
            }
            catch (Exception e) {
                throw new PMException("jcli011",null,dl);
            }
        }
    }

}
