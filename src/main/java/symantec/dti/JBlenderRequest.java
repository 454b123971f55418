/*
 * Carries one request and its result as a plain record: m_request holds a request code, m_result
 * an outcome, and the other fields are parameter and reply slots that each request fills as
 * needed. It has no methods, so whoever builds or handles a request decides which slots are set
 * and read.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

class JBlenderRequest
{
	///////////////////////////////////////////////////  requests for frame
	public final static int kReqQuit                  = 1;

	/**
	 * The codes are not contiguous: 13 to 20, 23 and 25 to 27 are unused, so a new code must avoid
	 * every existing value, including kDoNotValidate.
	 */
	public final static int kReqCreateFrame           = 2;
	public final static int kReqDeleteFrame           = 3;

	public final static int kReqCreateFrameParams     = 4;

	public final static int kReqCreateControl         = 5;
	public final static int kReqGetControlInfo        = 6;
	public final static int kReqDeleteControl         = 7;
	public final static int kReqMoveComponent         = 8;
	public final static int kReqSizeComponent         = 9;
	public final static int kReqReshapeComponent      = 10;
	public final static int kReqGetComponent          = 11;
	public final static int kReqGetClassInfo          = 12;

	public final static int kReqSendFrameGridChange   = 21;
	public final static int kReqResizeFrame           = 22;

	public final static int kReqComponentDrawFeedBack = 24;

	public final static int kReqMouseClick            = 28;
	public final static int kReqGetMethodList         = 29;
	public final static int kReqInvokeMethod          = 30;
	public final static int kReqFastSetProperty       = 31;
	public final static int kReqFastSetDynamicProperty = 32;
	public final static int kReqPropertyBatchStart    = 33;
	public final static int kReqPropertyBatchEnd      = 34;
	public final static int kReqGetNativeContainer    = 35;
	/**
	 * Lacks the kReq prefix but takes its number from the same sequence as the request codes.
	 */
	public final static int kDoNotValidate            = 36;
	
	public final static int kReqCreateBatchStart      = 37;
	public final static int kReqCreateBatchEnd        = 38;

	////////////////////////////////////////////////////// response

	public final static int kResOk                     = 0;
	public final static int kResErr                    = -1;

	/**
	 * Request code taken from the kReq constants; m_result takes the outcome, for which kResOk and
	 * kResErr are defined.
	 */
	int  m_request;
	int  m_result;

	////////////////////////////////////////////////////// request parameters

	Frame                       m_frame;
	Container                   m_panel; // frame or a component 
	/**
	 * Generic slots whose meaning depends on the request code; an unused slot keeps its default of
	 * 0, false or null.
	 */
	int						    m_param_int_1;
	int						    m_param_int_2;
	int						    m_param_int_3;
	int						    m_param_int_4;
	int						    m_param_int_5;
	boolean 					m_AbsOrRel;
	String                      m_param_str_1;
	String                      m_param_str_2;
	/**
	 * Untyped slot, so the reader must cast it to whatever the request code implies.
	 */
	Object						m_param_obj_1;

	/**
	 * Raw Vectors, so element types are fixed only by the code that fills them.
	 */
	Vector          m_propInfo;
	Vector          m_eventInfo;   
	String		    m_codeTemplate;
	/**
	 * Has the same String[] shape that JClassLoader.GetClassList returns.
	 */
	String[]        m_ClassList;
	
	////////////////////////////////////////////////////////////// DTI

	ControlDesignTimeInterface  m_designTimeInterface;
	Component                   m_Component;
	
	/**
	 * Property slots: a custom property description, a single property description, its edit frame
	 * and a byte array.
	 */
	PropInfoCustom              m_propInfoCustom;
	PropInfo					m_singlepropInfo;
	JCustomPropFrame			m_propEditFrame;
	byte[]                      m_propByteArray;

	JBlenderFrameCreateParams   m_createFrameParams;
	
}
