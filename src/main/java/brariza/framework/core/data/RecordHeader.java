/*
 * Header of one record set column: name, label and java.sql.Types code. The one-argument
 * constructor fills the defaults.
 */
package brariza.framework.core.data;

import java.sql.Types;

/**
 * IRecordHeader의 기본 구현: 컬럼 이름, 라벨, SQL 타입(java.sql.Types).
 */
public class RecordHeader implements IRecordHeader
{
	private static final long serialVersionUID = 6517742683563838409L;

	private String name;
	private String label;
	private int type;

	/**
	 * 이름만으로 헤더를 만든다. 라벨은 null, 타입은 VARCHAR.
	 * @param name
	 */
	public RecordHeader(String name)
	{
		// Label null and type VARCHAR when only a name is given.
		this(name, null, Types.VARCHAR);
	}

	public RecordHeader(String name, String label, int sqlType)
	{
		this.name = name;
		this.label = label;
		this.type = sqlType;
	}

	public String getName()
	{
		return name;
	}

	public String getLabel()
	{
		return label;
	}

	public int getType()
	{
		return type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public Object clone()
	{
		// The copy can be renamed or retyped without affecting this header.
		return new RecordHeader(name, label, type);
	}
}
