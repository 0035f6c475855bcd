/*
 * Gathers int and string constants in one place: runs of small numeric codes, key strings for
 * camera fields and stream types, a version pair and a default user name. Each member is a
 * compile-time constant, so its value is copied into every class that reads it, and those classes
 * must be rebuilt after an edit. Many codes share a value, for example codeL0 and codeW1 are both
 * 0x24, so a value alone cannot tell them apart and Java rejects two such names as labels in one
 * switch.
 */
package com.sylato.calvanix.base;

public class ContentCommon {
	
	public static final String pppStatusKey = "pppp_status";
	public final static int codeE0 = 0;
	/**
	 * codeL0 to codeX0 climb by 2 from 0x24 to 0x3C, that is 36 to 60, all even values.
	 */
	public final static int codeL0 = 0x24;
	public final static int codeM0 = 0x26;
	public final static int codeN0 = 0x28;
	public final static int codeO0 = 0x2A;
	public final static int codeP0 = 0x2C;
	public final static int codeQ0 = 0x2E;
	public final static int codeR0 = 0x30;
	public final static int codeS0 = 0x32;
	public final static int codeT0 = 0x34;
	public final static int codeU0 = 0x36;
	public final static int codeV0 = 0x38;
	public final static int codeW0 = 0x3A;
	public final static int codeX0 = 0x3C;
	/**
	 * codeY0 (0x1F) and codeZ0 (0x21) lie below that run and repeat the values of codeR1 and
	 * codeT1.
	 */
	public final static int codeY0 = 0x1F;
	public final static int codeZ0 = 0x21;
	public final static String ipcamTestTag ="IPcameraTEST";

	/**
	 * codeA0 to codeD0 are 0x1A to 0x1D, the same numbers as codeN1 to codeQ1 written in
	 * lower-case hex.
	 */
	public final static int codeA0 = 0x1A;
	 public final static int codeB0 = 0x1B;
	 public final static int codeC0 = 0x1C;
	 public final static int codeD0 = 0x1D;
	public final static int codeE1 = 0x11;
	 /**
	  * codeG, codeA and codeF0 are all 1, and codeG0 and codeH are both 2.
	  */
	 public final static int codeG= 0x01;
	 public final static int codeG0 = 0x02;
	 public final static int codeG1 = 0x13;
	 public final static int codeH = 0x02;
	 public final static int codeH0 = 0x03;
	 public final static int codeH1 = 0x14;
	 public final static int codeI0 = 0x1E;
	 public final static int codeI1 = 0x15;
	 /**
	  * codeN is the one negative value before the codeLow block.
	  */
	 public final static int codeN = -1;
	 public final static int codeJ0 = 0x20;
	 public final static int codeJ1 = 0x16;
	 public final static int codeK0 = 0x22;
	 public final static int codeK1 = 0x17;
	 /**
	  * codeI, codeJ and codeK are 0, 1 and 2, the same as codeP, codeQ and codeR.
	  */
	 public final static int codeI = 0;
	 public final static int codeJ = 1;
	 public final static int codeK = 2;
	 /**
	  * codeL1 to codeZ1 count up by one from 0x18 to 0x27 but skip 0x1e, the value codeI0 holds,
	  * between codeQ1 and codeR1.
	  */
	 public final static int codeL1 = 0x18;
	 public final static int codeM1 = 0x19;
	 public final static int codeN1 = 0x1a;
	 public final static int codeO1 = 0x1b;
	 public final static int codeP1 = 0x1c;
	 public final static int codeQ1 = 0x1d;
	 public final static int codeR1 = 0x1f;
	 public final static int codeS1 = 0x20;
	 public final static int codeT1 = 0x21;
	 public final static int codeU1 = 0x22;
	 public final static int codeV1 = 0x23;
	 public final static int codeW1 = 0x24;
	 public final static int codeX1 = 0x25;
	 public final static int codeY1 = 0x26;
	 public final static int codeZ1 = 0x27;
	 public final static int codeA = 0x1;

	 public final static int codeB = 0x2;
	 public final static int codeC = 0x3;
	 public final static int codeD = 0x4;
	 /**
	  * codeE is 0xffff, which is 65535 as an int, not -1; a short holding all ones widens to -1,
	  * so it only equals codeE after masking with 0xFFFF.
	  */
	 public final static int codeE = 0xffff;
	 public final static int codeF = 0x0;
	 public final static int codeF0 = 0x1;
	 public final static int codeF1 = 0x12;
	 
	 /**
	  * codeP to codeZ are the consecutive values 0 to 10.
	  */
	 public final static int codeP = 0;
	 public final static int codeQ = 1;
	 public final static int codeR = 2;
	 public final static int codeS = 3;
	 public final static int codeT = 4;
	 
	 public final static int codeU = 5;
	 public final static int codeV = 6;
	 public final static int codeW = 7;
	 public final static int codeX = 8;
	 public final static int codeY = 9;
	 public final static int codeZ = 10;
	 	 
	 /**
	  * codeA1 to codeC1 are 0x0d to 0x0f, and codeD1 further down continues the run at 0x10.
	  */
	 public final static int codeA1 = 0x0d;
	 
	 public final static int codeB1 = 0x0e;
	 
	 public final static int codeC1 = 0x0f;
	 /**
	  * codeL repeats codeT0 (0x34) and codeM repeats codeLowJ1 (0x35).
	  */
	 public final static int codeL = 0x34;
	 public final static int codeM = 0x35;
	 
	 
	 
	 public final static String payloadData="EJTDHXEHIASQARSTEIPAPHATLKASPDEKPNLNLTAUHUHXSULVEESVSWAOEHPKLULXARSTPGSQPDLNPEPALRPFLKLOLQLP-QHTKQCBBLVTDUBBPTYIGAVLMHWEGAQSSEQSWLOPJPCLMPNMRPUMMBASXHWEGAQSSPCTCEHLMHWEGAQLXMHQLMQPMPHSSPCLMHWEGLWLRAQLTLPIHMEMVTRQIIGIBSSPCLMHWEGEQPGAQSSPCERQMPVMPBAELLMHWEGAQSSTCARPCLMHWBBTMMIQSPMAVEGAQSSPCLMLWSTHWEGTDQBMSMFIGSXAQSSPCLMHWEQLQEGAQSSPNMWPWMLBAPHPCLMHWEGAQTCPDSSPCLXNCMOMGPMLRLMHWEGAQSSLWLNPCLM";
	 public final static int codeD1 = 0x10;
	 public final static String emptyString = "";
	 
	 /**
	  * versionName matches the last two dotted parts of fullVersion, but they are separate
	  * literals, so editing one leaves the other as it was.
	  */
	 public final static String versionName = "6.3";
	 public final static String fullVersion = "0.0.6.3";
	 
	 
	 public final static String defaultUserName = "admin";
	 public static final String cameraInfoAction = "object.ipcam.client.camerainforeceiver";
	 
	 /**
	  * Camera field keys compare by their exact text; every value here is distinct, so no two
	  * fields share a key.
	  */
	 public static final String cameraAddrKey = "camera_addr";
	 public static final String cameraPortKey = "camera_port";
	 public static final String cameraNameKey = "camera_name";	
	 public static final String cameraMacKey = "camera_mac";	
	 public static final String cameraUserKey = "camera_user";
	 public static final String cameraPwdKey = "camera_pwd";	 
	 public static final String cameraIdKey = "cameraid";	
     public static final String cameraSnapshotKey = "camera_snapshot";
     public static final String cameraUserAuthorityKey = "camera_user_authority";
     public static final String cameraOldAddrKey = "camera_old_addr";
     public static final String cameraOldPortKey = "camera_old_port";
     public static final String cameraOldIdKey = "camera_old_id";     
     public static final String cameraTypeKey = "camera_type";     
     
     public static final String cameraOptionKey = "camera_option";
     
     public static final String streamTypeKey="stream_type";
     public static final String h264MainStreamKey = "h264_main_stream";
     public static final String h264SubStreamKey = "h264_sub_stream";
     public static final String mjpegSubStreamKey ="mjpeg_sub_stream";
     
     
     
     /**
      * codeLowA1 to codeLowN1 are the odd values 0x23 to 0x3d in steps of 2, codeLowO1 breaks that
      * at 0x38, and codeLowP1 to codeLowZ1 count 2 to 0xc, so every ...1 value is distinct while
      * many ...0 values repeat.
      */
     public final static int codeLowA0 = 0xb;
	 public final static int codeLowA1 = 0x23;
	 public final static int codeLowA2 = 1;
	 
	 public final static int codeLowB0 = 0xd;
	 public final static int codeLowB1 = 0x25;	 
	 public final static int codeLowB2 = 2;
	 
	 public final static int codeLowC0 = 0xc;
	 public final static int codeLowC1 = 0x27;
	 /**
	  * codeLowC2 is 0x6003, or 24579, far above the other codeLow values.
	  */
	 public final static int codeLowC2 = 0x6003;

	 /**
	  * codeLowD0 to codeLowF0 step down -200, -201, -202, while codeLowG0, codeLowK0 and codeLowN0
	  * are all -1.
	  */
	 public final static int codeLowD0 = -200;
	 public final static int codeLowD1 = 0x29;	 
	 
	 public final static int codeLowE0 = -201;
	 public final static int codeLowE1 = 0x2b;	  
	 
	 public final static int codeLowF0 = -202;
	 public final static int codeLowF1 = 0x2d;	  

	 public final static int codeLowG0 = -1;
	 public final static int codeLowG1 = 0x2f;	
	 
	 public final static int codeLowH0 = 0;
	 public final static int codeLowH1 = 0x31;	
	 
	 public final static int codeLowI0 = 1;
	 public final static int codeLowI1 = 0x33;	
	 
	 public final static int codeLowJ0 = 2;
	 public final static int codeLowJ1 = 0x35;		
	 
	 public final static int codeLowK0 = -1;
	 public final static int codeLowK1 = 0x37;	
	 
	 public final static int codeLowL0 = 0;
	 public final static int codeLowL1 = 0x39;	
	 
	 public final static int codeLowM0 = 1;
	 public final static int codeLowM1 = 0x3b;	
	 
	 
	 public final static int codeLowN0 = -1;
	 public final static int codeLowN1 = 0x3d;	
	 
	 public final static int codeLowO0 = 1;
	 public final static int codeLowO1 = 0x38;	
	 
	 public final static int codeLowP0 = 2;
	 /**
	  * codeLowP0 equals codeLowP1 and codeLowQ0 equals codeLowQ1.
	  */
	 public final static int codeLowP1 = 2;	   

	 public final static int codeLowQ0 = 3;
	 public final static int codeLowQ1 = 3;	 
	 
	 public final static int codeLowR0 = 0;
	 public final static int codeLowR1 = 4;	  

	 public final static int codeLowS0 = 1;
	 public final static int codeLowS1 = 5;	 
	 
	 public final static int codeLowT0 = 2;
	 public final static int codeLowT1 = 6;	  
	 
	 public final static int codeLowU0 = 3;
	 public final static int codeLowU1 = 7;	 

	 public final static int codeLowV0 = 4;
	 public final static int codeLowV1 = 8;	  

	 /**
	  * codeLowW is written in decimal, 81 or 0x51, and sits beside codeLowW0 and codeLowW1 without
	  * a digit suffix.
	  */
	 public final static int codeLowW = 81;	 
	 public final static int codeLowW0 = 5;
	 public final static int codeLowW1 = 9;
	 
	 public final static int codeLowX0 = 6;
	 public final static int codeLowX1 = 10;	 
	 
	 public final static int codeLowY0 = 7;
	 public final static int codeLowY1 = 0xb;	 	 

     /**
      * codeLowZ0 is 25, breaking the run where codeLowR0 to codeLowY0 count 0 to 7.
      */
     public final static int codeLowZ0 = 25;
	 public final static int codeLowZ1 = 0xc;	
	
}
