/*
 * Base for packets whose layout is described by a PacketDef. Member values are read and written
 * through the definition's BaseField entries. Packets convert to JSON or msgpack through Encoder
 * and are rebuilt through Decoder, and their serialized bytes can be wrapped in an EncryptPacket
 * with RSA or AES. Containers that are BasePacket, GetMember or MapFieldObject are addressed by
 * key code, while other objects are reached by reflection on Java fields that are looked up once
 * and memoized on the BaseField. The to* encoders return whatever the transient PacketCache holds,
 * so a packet changed after encoding needs clearCache before it is encoded again.
 */
package pkt.java;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import pkt.PktParam;
import pkt.cipher.Alg;
import pkt.codec.Decoder;
import pkt.codec.Encoder;
import pkt.codec.GetMember;
import pkt.codec.MsgPackEncoder;
import pkt.codec.MsgPackObject;
import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;
import pkt.enums.CipherType;
import pkt.fields.AlterFieldObject;
import pkt.fields.MapFieldObject;
import pkt.util.BArray;

import pkts.EncryptPacket;

import share.log.FLog;
import share.log.FLogger;
import share.sec.cipher.FCipher;
import share.util.Charsets;

/**
 * 包的基类
 */
public abstract class BasePacket implements Serializable {
	
	/**
	 * Supplies the field list, the seq field and the pt value; unlike the cache it is serialized
	 * with the packet.
	 */
	public PacketDef				packetDef;
	
	/**
	 * Holds the JSON string, JSONObject and msgpack bytes produced by the to* methods; it is
	 * created with false passed in and toggled through setUseCache and setNotUseCache.
	 */
	public transient PacketCache cache = new PacketCache(false);	// 因为序列化的问题，这里使用 transient，表示不序列化
	
	
	public BasePacket(PacketDef packetDef) {
		this.packetDef = packetDef;
	}
	
	/**
	 * Default deserialization leaves the transient cache null, so a fresh one is made here;
	 * without it every to* method would throw NullPointerException on a packet read back from a
	 * stream.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		cache = new PacketCache(false);
	}
	
	
	
	/**
	 * 设置 pno
	 */
	public void setPNO(int pno)
	{
	}
	
	public void setUseCache() {
		cache.setUseCache();
	}
	
	public void setNotUseCache() {
		cache.setNotUseCache();
	}
	
	/**
	 * 清空 cache
	 */
	public void clearCache() {
		cache.clearCache();
	}
	
	

	public PacketDef getPacketType() {
		return packetDef;
	}

	public void setPktVer(int packetVersion) {
	}


	
	
	public BasePacket clonePacket() {
		try {
			// Requires a no-argument constructor on the runtime class; ErrorPacket and its
			// subclasses declare none, so cloning them logs NoSuchMethodException and returns
			// null.
			BasePacket p_Cloned = getClass().getDeclaredConstructor().newInstance();
			PacketUtil.copyFields(this, p_Cloned);
			return p_Cloned;
		} catch (IllegalAccessException ex) {
			FLog.assertException(ex);
		} catch (NoSuchMethodException ex) {
			FLog.assertException(ex);
		} catch (InvocationTargetException ex) {
			FLog.assertException(ex);
		} catch (InstantiationException ex) {
			FLog.assertException(ex);
		}

		return null;
	}

	public BaseField[] getFields() {
		return packetDef.getFields();
	}
	
	/**
	 * 得到某属性的值
	 */
	public Object getFieldValue(FieldInfo field)
	{
		try
		{
			// Resolves the definition's BaseField for this FieldInfo and reads it by reflection on
			// this packet, even though the BaseField overload below uses key codes for packets; an
			// access failure is logged and yields null.
			return getJavaField(packetDef.getField(field)).get(this);
		} catch (IllegalArgumentException e)
		{
			FLog.assertException(e);
		} catch (IllegalAccessException e)
		{
			FLog.assertException(e);
		}
		return null;
	}

	/**
	 * 某些属性可以在特定的条件下可以遗漏
	 */
	public boolean isAllowOmit(BaseField field)
	{
		if (field.isOptional())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * 属性值是否约定为遗漏
	 * @param field
	 * @param p 字段所在的对象
	 */
	public boolean isOmit(BaseField field, Object p)
	{
		try
		{
			// Required fields are never reported omitted, and no omit member is looked up for
			// them.
			if (!field.isOptional())
			{
				return false;
			}
			
			Field f = getOmitJavaField(field);
			if (f == null)
			{
				FLog.assertFalse("isOmit error, java field is null, field=" + field);
				return false;
			}
			
			// 对象字段的值为 null 时，标记为遗漏
			if (field instanceof ObjectField && getFieldValue(field, p) == null)
			{
				try
				{
					Field omitField = getOmitJavaField(field);
					if (omitField == null)
					{
						FLog.assertFalse("setOmitFieldValue error, java field is null, field=" + field);
					}
					else
						omitField.setBoolean(p, true);
				} catch (IllegalAccessException e)
				{
					FLog.assertException(e);
				}
			}

			// Reads the boolean omit member from p, the object that declares the field, which is
			// not necessarily this packet.
			return f.getBoolean(p);

		} catch (IllegalAccessException e)
		{
			FLog.assertException(e);
		}
		return false;
	}
	
	
	/**
	 * 设置某属性的值
	 */
	public void setFieldValue(FieldInfo field, Object obj_value)
	{
		try
		{
			// Same resolution as getFieldValue(FieldInfo); on failure the exception is logged and
			// the member is left unchanged.
			getJavaField(packetDef.getField(field)).set(this, obj_value);
		} catch (IllegalArgumentException e)
		{
			FLog.assertException(e);
		} catch (IllegalAccessException e)
		{
			FLog.assertException(e);
		}
	}
	
	
	
	
	public Field getJavaField(BaseField f)
	{
		// The first call searches the enclosing class and stores the result on the BaseField, and
		// later calls reuse it.
		Field ff = f.getJavaField();
		
		if (ff != null) return ff;
		
		Class<?> clazz = f.getJavaEnclosingClass();
		
		try {
			// getDeclaredField sees only members declared by that exact class, not inherited ones;
			// a missing name is logged and null is returned with nothing stored, so the next call
			// searches again.
			ff = clazz.getDeclaredField(f.getDataMember());
			f.setJavaField(ff);
		} catch (NoSuchFieldException e) {
			FLog.assertException(e);
		}
		return ff;
		
	}
	
	public Field getOmitJavaField(BaseField f)
	{
		Field file = f.getOmitJavaField();
		if(file != null) return file;
		
		// Required fields have no omit member, so null is returned without a lookup.
		if (!f.isOptional()) return file;
		
		Class<?> clazz = f.getJavaEnclosingClass();
		
		try {
			// Same memoized lookup as getJavaField, but for the member named by getOmitDataMember.
			file = clazz.getDeclaredField((f.getOmitDataMember()));
			f.setOmitJavaField(file);
		} catch (NoSuchFieldException e) {
			FLog.assertException(e);
		}
		return file;
		
	}
	
	
	
	public boolean isEqual(BasePacket p, boolean maybeIsDiffType) {
		return PacketUtil.isEqual(getFields(), this, this, p, p, maybeIsDiffType);
	}
	
	public boolean isEqual(BasePacket p) {
		return PacketUtil.isEqual(getFields(), this, this, p, p);
	}
	



	/**
	 * In this class the key-code accessors return null and do nothing; getFieldValue,
	 * setFieldValue, get_seq and set_seq route packet containers through them, so their results
	 * depend on the runtime class.
	 */
	public Object GetValueByKeyCode(int keyCode) {
		return null;
	}

	public void SetValueByKeyCode(int keyCode, Object obj) {
		return;
	}
	
	/**
	 * 得到属性的值
	 * @param f
	 * @param p 当属性在其它类中声明时，需要取该声明类的对象
	 */
	public Object getFieldValue(BaseField f, Object p)
	{
		try {
			// The order of checks matters: BasePacket, GetMember and MapFieldObject use key-code
			// access, only AlterFieldObject uses reflection, and any other container gives null.
			// Any Throwable is logged and also yields null.
			if (p instanceof BasePacket)
				return ((BasePacket)p).GetValueByKeyCode(f.getKeyCode());
			
			if(p instanceof GetMember) {
				return ((GetMember)p).GetValueByKeyCode(f.getKeyCode());
			}
			
			if (p instanceof AlterFieldObject)
			{
					Field javaField;
					javaField = getJavaField(f);
					if(javaField == null) return null;
					
					Object obj = javaField.get(p);
					return obj;
			}
			
			if(p instanceof MapFieldObject) {
				return ((MapFieldObject)p).GetValueByKeyCode(f.getKeyCode());
			}
			
			
		} catch (Throwable e) {
			FLogger.getLogger(BasePacket.class).assertException(e);
		}
		return null;
	}

	/**
	 * 给属性赋值
	 * @param f 属性
	 * @param p 当属性在其它类中声明时，需要取该声明类的对象
	 * @param objValue 要赋的新值
	 */
	public void setFieldValue(BaseField f, Object p, Object objValue)
	{ 

		// Key-code containers receive objValue as is; the numeric coercions below apply only on
		// the reflection path.
		if (p instanceof BasePacket)
		{
			((BasePacket)p).SetValueByKeyCode(f.getKeyCode(), objValue);
			return;
		}
		

		if(p instanceof GetMember) {
			((GetMember)p).SetValueByKeyCode(f.getKeyCode(), objValue);
			return;
		}

		if (p instanceof MapFieldObject)
		{
			MapFieldObject odata = (MapFieldObject)p;
			odata.SetValueByKeyCode(f.getKeyCode(), objValue);
			return;
		}

		try {
			Field javaField = getJavaField(f);
			if (javaField == null)
			{
				FLog.assertFalse("can't setup Java field value, because field doesn't exist。field = " + f.getPropName() + "  class=" + p.getClass().getName());
				return;
			}
			
			// Casts like this throw ClassCastException when objValue has another boxed type, and
			// only IllegalAccessException is caught here.
			if (f instanceof IntField)
			{
				javaField.set(p, (Integer)objValue);
			}
			else if (f instanceof LongField)
			{
				// An Integer stored into a LongField relies on Field.set widening, which applies
				// when the Java member is a primitive long.
				if(objValue instanceof Long) {
					javaField.set(p, (Long)objValue);
				} else if(objValue instanceof Integer) {
					javaField.set(p, (Integer)objValue);
				} else {
					FLog.assertFalse("setup LongField value error，objValue=" + objValue);
					return;
				}
			}
			else if (f instanceof FloatField)
			{
				if(objValue instanceof Float) {
					javaField.set(p, (Float)objValue);
				} else if(objValue instanceof Double) {
					// A Double is narrowed first, e.g. 0.1 becomes 0.1f, because Field.set widens
					// but never narrows double to float.
					float val_float = ((Double)objValue).floatValue();
					javaField.set(p, val_float);
				} else if(objValue instanceof Integer) {
					javaField.set(p, (Integer)objValue);
				} else if(objValue instanceof Long) {
					javaField.set(p, (Long)objValue);
				} else {
					FLog.assertFalse("setup FloatField value error，objValue=" + objValue);
					return;
				}
			}
			else if (f instanceof DoubleField)
			{
				if(objValue instanceof Double) {
					javaField.set(p, (Double)objValue);
				} else if(objValue instanceof Float) {
					javaField.set(p, (Float)objValue);
				} else if(objValue instanceof Integer) {
					javaField.set(p, (Integer)objValue);
				} else if(objValue instanceof Long) {
					javaField.set(p, (Long)objValue);
				} else {
					FLog.assertFalse("setup DoubleField value error，objValue=" + objValue);
					return;
				}
			}
			else if (f instanceof BooleanField)
			{
				javaField.set(p, (Boolean)objValue);
			}
			else if (f instanceof BytesField)
			{
				javaField.set(p, objValue);
			}
			else if (f instanceof StringField)
			{
				javaField.set(p, objValue);
			}
			else if (f instanceof PtField)
			{
				// PtField values are never written; the packet type is read from the definition
				// through get_pt.
				FLog.assertFalse("should not setup PtField value");
				return;
			}
			else if (f instanceof ObjectField)
			{
				javaField.set(p, objValue);
			}
			else if (f instanceof ArrayField)
			{
				javaField.set(p, objValue);
			}
			else if (f instanceof PacketField)
			{
				javaField.set(p, objValue);
			}
			else if(f instanceof ElementValueField) {
				javaField.set(p, objValue);
			}
			else
			{
				FLog.assertFalse("BasePacket.setFieldValue fail! field not support, f=" + f);
				return;
			}
			
		} catch (IllegalAccessException e)
		{
			FLogger.getLogger(BasePacket.class).assertException(e);
		}
	}
	
	
	
	
	
	/** 转为Json字符串 **/
	public String toJsonString() {
		
		// Returns the cached string when present; otherwise it is built from toJson, which keeps
		// its own JSONObject cache, and then stored.
		String json = cache.getJsonString();
		if(json == null) {
			json = toJson().toString();
			cache.setJsonStringCache(json);
		}

		return json;
	}
	
	public JSONObject toJson()	{
		try {
			JSONObject json = cache.getJsonObject();
			if(json == null) {
				Encoder encoder = new Encoder(this);
				json = encoder.toJson(getFields(), this);
				cache.setJsonObjectCache(json);
			}
			
			return json;
		} catch (JSONException e) {
			FLog.assertException(e);
		}
		return null;
	}
	
	/** 转为 UTF-8 编码的 Json 字节 **/
	public byte[] toJsonUTF8Bytes() {
		// Goes through toJsonString, so it shares that string cache.
		return toJsonString().getBytes(Charsets.UTF_8);
	}
	
	/**
	 * 转为 msgpack二进制
	 */
	public byte[] toMsgPack()	{
		return toMsgPack(PktParam.COMPRESS_MODE);	// 使用包参数指定的压缩方式
	}
	
	/**
	 * 转为 msgpack二进制
	 */
	public byte[] toMsgPack(CompressMode compressMode)	{
		// Cached bytes are returned whatever compressMode is passed, so the mode only takes effect
		// on the call that fills the cache.
		byte[] packetBytes = cache.getMsgPackObject();
		if(packetBytes == null) {
			MsgPackObject root = new Encoder(this).toMsgPack(getFields(), this);
			packetBytes = MsgPackEncoder.encode(root, compressMode);
			cache.setMsgPackObjectCache(packetBytes);
		}

		return packetBytes;
	}
	
	/**
	 * 转为 msgpack 对象
	 */
	public MsgPackObject toMsgPackObj()	{
		// Not cached: each call encodes the packet anew.
		return new Encoder(this).toMsgPack(getFields(), this);
	}
	
	
	
	/**
	 * 从Json转包
	 */
	static public BasePacket fromJson(String json) throws PacketDecodeException {
		try {
			// Malformed text becomes a PacketDecodeException that carries the input; turning
			// well-formed JSON into a packet is left to Decoder.
			JSONObject root = new JSONObject(json);
			return Decoder.fromJson(root);
		} catch (JSONException e) {
			FLog.assertException(e);
			throw new PacketDecodeException("this string is not correct json, json=" + json);
		}
	}
	
	/**
	 * 从Json转包
	 */
	static public BasePacket fromJson(JSONObject jsonobj) {
		return Decoder.fromJson(jsonobj);
	}
	
	static public BasePacket fromMsgPack(byte[] data) {
		return Decoder.fromMsgPack(data);
	}
	
	static public BasePacket fromTWBCD(byte[] data) {
		return Decoder.fromTWBCD(data);
	}


	public int get_seq() {
		// Stays -1 when the definition has no seq field or the seq field is marked omitted.
		int nVal = -1;
		BaseField f = packetDef.getField("seq");
		if (f != null)
		{
			Object p = this;
			
			// As the loop is written, each getTopField_until call yields the next ancestor below
			// the previous one and its value becomes p, until the seq field itself comes back; for
			// a.b.seq, p becomes this.a, then this.a.b.
			if (f.getParentField() != null)  // 如果是嵌套字段，要得到父字段的对象引用
			{
				BaseField parent_field = null;
				while (true) {
					parent_field = f.getTopField_until(parent_field); // 取某个属性的最顶层父亲属性，直到p
					if (parent_field == f) break;
					
					p = getFieldValue(parent_field, p);
				}
			}
			
			if (!isOmit(f, p))
			{
				// The omit check uses the containing object p, but the value itself is read by key
				// code from this packet.
				nVal = (Integer)GetValueByKeyCode(f.getKeyCode());
			}
		}

		return nVal;
	}
	
	
	public void set_seq(int val) {
		BaseField f = packetDef.getField("seq");
		if (f != null)
		{
			// Unlike get_seq, this writes by key code on this packet directly, without walking
			// nested containers or touching the omit flag.
			SetValueByKeyCode(f.getKeyCode(), val);
		}
	}
	
	public int get_pt() {
		return packetDef.get_pt();
	}
	
	/**
	 * Checks only that the definition has a seq field; has_seq also requires that it is not
	 * omitted in this instance.
	 */
	public boolean hasSeqField() {
		return packetDef.hasSeqField();
	}
	
	public boolean has_seq() {
		BaseField f = packetDef.getField("seq");
		if (f != null)
		{
			Object p = this;
			if (f.getParentField() != null)  // 如果是嵌套字段，要得到父字段的对象引用
			{
				BaseField parent_field = null;
				while (true) {
					parent_field = f.getTopField_until(parent_field); // 取某个属性的最顶层父亲属性，直到p
					if (parent_field == f) break;
					
					p = getFieldValue(parent_field, p);
				}
			}
			
			if (!isOmit(f, p))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * 加密，RSA 公钥
	 */
	public EncryptPacket encryptAsym(PublicKey key, Alg alg, boolean is_msgpack) {
		try {
			

			// Encrypts the cached msgpack bytes or the UTF-8 JSON bytes with the given Alg and
			// tags the result with the RSA cipher code whatever alg is. Returns null if alg gives
			// null or throws one of the caught exceptions.
			byte[] dest = alg.encrypt(key, is_msgpack ? toMsgPack() : toJsonUTF8Bytes());
			if(dest != null) {
				return new EncryptPacket(CipherType.RSA.getCode(), dest);
			} else {
				return null;
			}

		} catch (InvalidKeyException e) {
			FLog.assertException(e);
		} catch (IllegalBlockSizeException e) {
			FLog.assertException(e);
		} catch (BadPaddingException e) {
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e) {
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}
		
		return null;
	}
	
	
	/**
	 * 解密，RSA 公钥
	 */
	static public BasePacket decryptRSA(PublicKey key, EncryptPacket enPacket, boolean is_msgpack) {
		// Both overloads funnel into decryptRsaPacket, which takes any Key.
		return decryptRsaPacket(key, enPacket, is_msgpack);
	}
	
	
	/**
	 * 解密，RSA 私钥
	 */
	static public BasePacket decryptRSA(PrivateKey key, EncryptPacket enPacket, boolean is_msgpack) {
		return decryptRsaPacket(key, enPacket, is_msgpack);
	}
	
	
	
	
	/**
	 * RSA加密
	 */
	public EncryptPacket encryptAsym(PrivateKey key, Alg alg, boolean is_msgpack) {
		try {
			
			// Same steps as the public-key overload: chosen bytes encrypted by alg, RSA code tag,
			// null on failure.
			byte[] dest = alg.encrypt(key, is_msgpack ? toMsgPack() : toJsonUTF8Bytes());
			if(dest != null) {
				return new EncryptPacket(CipherType.RSA.getCode(), dest);
			} else {
				return null;
			}
			
		} catch (InvalidKeyException e) {
			FLog.assertException(e);
		} catch (IllegalBlockSizeException e) {
			FLog.assertException(e);
		} catch (BadPaddingException e) {
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e) {
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}
		
		return null;
	}
	
	/**
	 * AES 加密
	 * @param is_msgpack 是不是msgpack二进制数据
	 */
	public EncryptPacket encryptAES(SecretKey key, String strInitVec, boolean is_msgpack) {
		try {

			byte[] src = is_msgpack ? toMsgPack() : toJsonUTF8Bytes();
			// The result is tagged with the AES cipher code; any caught failure is logged and
			// makes the method return null.
			byte[] dest = FCipher.AES.encrypt(key, src, strInitVec);
			return new EncryptPacket(CipherType.AES.getCode(), dest);

		} catch (InvalidKeyException e) {
			FLog.assertException(e);
		} catch (IllegalBlockSizeException e) {
			FLog.assertException(e);
		} catch (BadPaddingException e) {
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e) {
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}
		
		return null;
	}


	/**
	 * AES 解密 
	 * @param is_msgpack 是不是msgpack二进制数据
	 */
	public static BasePacket decryptAES(SecretKey key, String strInitVec, EncryptPacket enPacket, boolean is_msgpack){
		BasePacket packet = null;
		try {

			byte[] dest = enPacket.m_p;
			// is_msgpack must match the flag used when encryptAES produced this packet, since it
			// picks the decoder for the plaintext.
			dest = FCipher.AES.decrypt(key, dest, strInitVec);
			BArray arr = new BArray(dest);

			dest = arr.getBytes(0, enPacket.m_p.length);
			if(is_msgpack) {
				packet = fromMsgPack(dest);
			} else {
				// Decoded as UTF-8.
				packet = fromJson(new String(dest, Charsets.UTF_8));
			}

		} catch (InvalidKeyException e) {
			FLog.assertException(e);
		} catch (IllegalBlockSizeException e) {
			FLog.assertException(e);
		} catch (BadPaddingException e) {
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e) {
			FLog.assertException(e);
		} catch (PacketDecodeException e) {
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}
		// Null when decryption or decoding throws one of the caught exceptions.
		return packet;
	}
	
	/**
	 * 解密，RSA
	 */
	public static BasePacket decryptRsaPacket(Key key, EncryptPacket enPacket, boolean is_msgpack){
		BasePacket packet = null;
		try {

			byte[] dest = enPacket.m_p;
			// Accepts a public or private key; any caught failure leaves packet null.
			dest = FCipher.RSA.decrypt(key, dest);
			if(is_msgpack) {
				packet = fromMsgPack(dest);
			} else {
				packet = fromJson(new String(dest, Charsets.UTF_8));
			}

		} catch (InvalidKeyException e) {
			FLog.assertException(e);
		} catch (IllegalBlockSizeException e) {
			FLog.assertException(e);
		} catch (BadPaddingException e) {
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e) {
			FLog.assertException(e);
		} catch (PacketDecodeException e) {
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}
		return packet;
	}
	
	/**
	 * 通过java反射机制实例化对象
	 */
	static public Object newInstance(Class<?> c)
	{
		Object obj = null;
		try {
			// Requires a no-argument constructor; on any caught failure the exception is logged
			// and null is returned.
			obj = c.getDeclaredConstructor().newInstance();
		} catch (InstantiationException e) {
			FLog.assertException(e);
		} catch (NoSuchMethodException e) {
			FLog.assertException(e);
		} catch (InvocationTargetException e) {
			FLog.assertException(e);
		} catch (IllegalAccessException e) {
			FLog.assertException(e);
		}
		return obj;
	}
	
	
	// 选择字段
	
	/**
	 * 得到选择字段
	 * setSelectField 设置的字段
	 * @param f
	 * @param p  注意该参数一般是 this
	 */
	public ObjectField getSelectField(AlterField f, AlterFieldObject p) {

		// The selected alternative is matched by identity: each candidate's value is compared with
		// == to m_objSelect, and the first match is returned. If m_objSelect is null, the first
		// candidate whose value is null matches; with no match the result is null.
		Object objSelect = p.m_objSelect;
		
		BaseField[] pts = f.getFields();
		for (BaseField item : pts)
		{
			Object obj = getFieldValue(item, p);
			if (obj == objSelect) return (ObjectField)item;
		}
		return null;
	}
	
	
	/**
	 * <pre>
	 * 设置 select 字段
	 * 
	 * 注意:
	 * 	 当setSelectField到某个字段时，请确保该字段有值(而不是可选字段否等等)
	 * 
	 * </pre>
	 * @param p
	 * @param field
	 */
	public void setSelectField(AlterFieldObject p, Field field) {
		try {
			Field f_select = AlterFieldObject.getSelectJavaField();
			// Copies the given member's value into the select member, which getSelectField later
			// matches by identity; a null value would match any null alternative, hence the note
			// above.
			f_select.set(p, field.get(p));

		} catch (IllegalAccessException e) {
			FLog.assertException(e);
		}
	}
	
	
	/**
	 * 复制 select 字段，即将 from 的被设置的字段复制到 to 上 
	 */
	static public void copySelectField(AlterFieldObject from, AlterFieldObject to) {
		try {
			
			Class<?> clazz = from.getClass();
			Field f_select = AlterFieldObject.getSelectJavaField();
			// Members are taken only from from's own class, and to is accessed through the same
			// class, so to must declare the same members; with two members holding the same
			// object, whichever getDeclaredFields lists first wins.
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				String name = f.getName();
				if (name.equals(AlterFieldObject.getSelectJavaFieldName())) continue;

				// The select member is skipped because it always equals itself; if no member
				// matches, to is left unchanged.
				if ((from.m_objSelect == f.get(from)))  // 当值相等时
				{
					Field to_f = clazz.getDeclaredField(name);
					Object obj = to_f.get(to);
					f_select.set(to, obj);			// select字段也要赋值
					break;
				}
			}
			
		} catch (NoSuchFieldException e) {
			FLog.assertException(e);
		} catch (IllegalAccessException e) {
			FLog.assertException(e);
		}
	}
}
