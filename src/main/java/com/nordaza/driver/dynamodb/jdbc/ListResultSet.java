/*
 * Serves an in-memory list of rows through JDBC's ResultSet interface. A cursor index walks the
 * list. getObject finds the current column's extractor by name and applies it to the current row,
 * and the string and integer getters convert that one value. Column positions are 1-based over
 * columnNames and labels match ignoring case. Metadata is rebuilt from the names, the table name
 * and columnTypes on each getMetaData call. Closing only sets a flag that makes next and the
 * getters throw, and every other method written here throws SQLFeatureNotSupportedException.
 */
package com.nordaza.driver.dynamodb.jdbc;

import com.nordaza.driver.dynamodb.util.AttributeUtils;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.sql.rowset.RowSetMetaDataImpl;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

/**
 * A read-only, forward-only result set over a list: each column's value comes from its extractor
 * applied to the current row, and a column without one reads null.
 */
public class ListResultSet<T> implements ResultSet {
  /**
   * Used only in error messages and as each column's table name in the metadata.
   */
  private final String tableName;
  /**
   * Order fixes the 1-based column positions; findColumn returns the first name that matches
   * ignoring case, so with duplicate names the later ones cannot be reached by label.
   */
  private final String[] columnNames;
  /**
   * Read by index on every getObject call and kept as given, so a change the caller makes to the
   * list shows in later reads.
   */
  private final List<T> rows;
  /**
   * Looked up with the exact entry from columnNames, so keys must match that spelling and case; a
   * column with no entry reads null on every row.
   */
  private final Map<String, Function<T, Object>> extractors;
  /**
   * Used only by getMetaData; a column missing here is reported as type S.
   */
  private final Map<String, AttributeValue.Type> columnTypes;
  /**
   * Cursor position: -1 before the first row, 0 to rows.size()-1 on a row, and rows.size() after
   * the last, which next never moves past.
   */
  private int rowIndex = -1;
  private boolean closed;
  /**
   * Set only by a getObject call that returns; a read that throws leaves the previous value, and
   * it starts false.
   */
  private boolean lastWasNull;

  /**
   * Keeps the given array, list and maps as they are; none may be null, since next, findColumn and
   * getObject dereference them without checks.
   */
  public ListResultSet(String tableName, String[] columnNames, List<T> rows,
      Map<String, Function<T, Object>> extractors, Map<String, AttributeValue.Type> columnTypes) {
    this.tableName = tableName;
    this.columnNames = columnNames;
    this.rows = rows;
    this.extractors = extractors;
    this.columnTypes = columnTypes;
  }

  /**
   * Moves the cursor one row and reports whether it now sits on a row. With two rows the index
   * goes -1 to 0 (true), 0 to 1 (true), 1 to 2 (false), then stays at 2 and keeps returning false;
   * with an empty list the first call moves -1 to 0 and returns false.
   */
  public boolean next() throws SQLException {
    checkOpen();
    // The bound stops the index at rows.size(), so calling next again after the end cannot push it
    // further or overflow.
    if(rowIndex < rows.size()) {
      rowIndex++;
    }
    return rowIndex < rows.size();
  }

  /**
   * Only sets the flag: rows and extractors stay referenced, and closing twice is harmless.
   */
  public void close() {
    closed = true;
  }

  /**
   * Works whether or not the set is closed.
   */
  public boolean isClosed() {
    return closed;
  }

  /**
   * Reports on the last getObject that returned, which the string and integer getters all go
   * through, so it is also true after getInt of a null column read as 0.
   */
  public boolean wasNull() {
    return lastWasNull;
  }

  /**
   * Returns the 1-based position of the first name equal to the label ignoring case, e.g.
   * "type_name" finds a column named "TYPE_NAME". It does not check the closed flag, and a null
   * label matches nothing because equalsIgnoreCase is false for null, so it throws.
   */
  public int findColumn(String columnLabel) throws SQLException {
    for(int i = 0; i < columnNames.length; i++) {
      if(columnNames[i].equalsIgnoreCase(columnLabel)) {
        return i + 1;
      }
    }
    throw new SQLException("No column "+columnLabel+" in "+tableName);
  }

  /**
   * Builds new metadata on each call without checking the closed flag, so it still answers after
   * close.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    RowSetMetaDataImpl metaData = new RowSetMetaDataImpl();
    // setColumnCount must come before the per-column setters, which take 1-based indexes up to
    // this count.
    metaData.setColumnCount(columnNames.length);
    for(int i = 1; i <= columnNames.length; i++) {
      metaData.setColumnName(i, columnNames[i - 1]);
      metaData.setColumnLabel(i, columnNames[i - 1]);
      metaData.setTableName(i, tableName);
      // A column not in columnTypes is a string.
      metaData.setColumnType(i, AttributeUtils.getJavaJDBCType(columnTypes.getOrDefault(columnNames[i - 1], AttributeValue.Type.S)));
    }
    // Column name and label are the same string, so tools reading either see the same text.
    return metaData;
  }

  /**
   * Checks in a fixed order: closed first, then the cursor, then the index. So on a closed set the
   * error is always "Result set is closed", and before next or after the end it is "No current
   * row" for any index.
   */
  public Object getObject(int columnIndex) throws SQLException {
    checkOpen();
    // Covers both -1 before the first next and rows.size() after next has returned false.
    if(rowIndex < 0 || rowIndex >= rows.size()) {
      throw new SQLException("No current row");
    }
    // Positions are 1-based, so 0 and columnNames.length + 1 are both rejected.
    if(columnIndex < 1 || columnIndex > columnNames.length) {
      throw new SQLException("No column "+columnIndex+" in "+tableName);
    }
    // The name taken from columnNames, not the caller's label, keys the map, so a case-insensitive
    // label still finds an extractor stored under the declared spelling.
    Function<T, Object> extractor = extractors.get(columnNames[columnIndex - 1]);
    // The extractor may itself return null, which is treated the same as having no extractor.
    Object value = extractor == null ? null : extractor.apply(rows.get(rowIndex));
    // Recorded before returning, so wasNull reflects this read.
    lastWasNull = value == null;
    return value;
  }

  /**
   * findColumn runs before getObject's checks, so an unknown label throws "No column" even on a
   * closed set or with no current row.
   */
  public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }

  /**
   * Converts with toString, so a Number 12 gives "12" and a null value stays null rather than the
   * text "null".
   */
  public String getString(int columnIndex) throws SQLException {
    Object value = getObject(columnIndex);
    return value == null ? null : value.toString();
  }

  /**
   * Resolves the label first, with the same ordering of errors as getObject(String).
   */
  public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }

  // Null reads as 0, as JDBC has it.
  private Number getNumber(int columnIndex) throws SQLException {
    // Goes through getObject, so the closed, row and column checks and the wasNull flag all apply.
    Object value = getObject(columnIndex);
    // A null value becomes Integer 0, a Number passes through unchanged, and anything else is
    // parsed from its toString as a BigDecimal: the String "42" gives 42. A value whose text is
    // not a decimal number, such as Boolean true, makes the BigDecimal constructor throw
    // NumberFormatException rather than SQLException.
    return value == null ? 0 : value instanceof Number number ? number : new BigDecimal(value.toString());
  }

  /**
   * Narrows with shortValue, so out-of-range values wrap: 70000 gives 70000 - 65536 = 4464.
   */
  public short getShort(int columnIndex) throws SQLException { return getNumber(columnIndex).shortValue(); }
  public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
  /**
   * intValue drops any fraction and wraps large values: BigDecimal 12.7 gives 12, and Long
   * 3000000000 gives 3000000000 - 4294967296 = -1294967296.
   */
  public int getInt(int columnIndex) throws SQLException { return getNumber(columnIndex).intValue(); }
  public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
  /**
   * longValue also drops a fraction, so a Double 2.9 reads as 2.
   */
  public long getLong(int columnIndex) throws SQLException { return getNumber(columnIndex).longValue(); }
  public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }

  /**
   * Guards next and getObject, and with them every typed getter; findColumn, getMetaData, isClosed
   * and wasNull skip it.
   */
  private void checkOpen() throws SQLException {
    if(closed) {
      throw new SQLException("Result set is closed");
    }
  }

  /**
   * Returns the exception instead of throwing it, so each method below can be written as "throw
   * unsupported()" and compile whatever its return type. Each call builds a new instance with no
   * message.
   */
  private static SQLFeatureNotSupportedException unsupported() {
    return new SQLFeatureNotSupportedException();
  }

  // Not supported: scrolling, updates, streams, LOBs and the rest.
  public boolean absolute(int x) throws SQLException { throw unsupported(); }
  public void afterLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  /**
   * clearWarnings and getWarnings throw as well, so code that checks warnings after reading must
   * catch SQLFeatureNotSupportedException.
   */
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public Array getArray(String columnLabel) throws SQLException { throw unsupported(); }
  public Array getArray(int columnIndex) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(String columnLabel) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(int columnIndex) throws SQLException { throw unsupported(); }
  /**
   * getBigDecimal throws even when getObject would return a Number; callers wanting that value
   * read it through getObject.
   */
  public BigDecimal getBigDecimal(String columnLabel) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(String columnLabel, int x) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int columnIndex, int x) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(String columnLabel) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(int columnIndex) throws SQLException { throw unsupported(); }
  public Blob getBlob(String columnLabel) throws SQLException { throw unsupported(); }
  public Blob getBlob(int columnIndex) throws SQLException { throw unsupported(); }
  /**
   * getBoolean throws, so a BOOLEAN column is read through getObject or getString.
   */
  public boolean getBoolean(String columnLabel) throws SQLException { throw unsupported(); }
  public boolean getBoolean(int columnIndex) throws SQLException { throw unsupported(); }
  public byte getByte(String columnLabel) throws SQLException { throw unsupported(); }
  public byte getByte(int columnIndex) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String columnLabel) throws SQLException { throw unsupported(); }
  public byte[] getBytes(int columnIndex) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
  public Clob getClob(String columnLabel) throws SQLException { throw unsupported(); }
  public Clob getClob(int columnIndex) throws SQLException { throw unsupported(); }
  public int getConcurrency() throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public Date getDate(String columnLabel) throws SQLException { throw unsupported(); }
  public Date getDate(String columnLabel, Calendar x) throws SQLException { throw unsupported(); }
  public Date getDate(int columnIndex) throws SQLException { throw unsupported(); }
  public Date getDate(int columnIndex, Calendar x) throws SQLException { throw unsupported(); }
  /**
   * getDouble and getFloat throw, unlike getShort, getInt and getLong, which convert through
   * getNumber.
   */
  public double getDouble(String columnLabel) throws SQLException { throw unsupported(); }
  public double getDouble(int columnIndex) throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public int getFetchSize() throws SQLException { throw unsupported(); }
  public float getFloat(String columnLabel) throws SQLException { throw unsupported(); }
  public float getFloat(int columnIndex) throws SQLException { throw unsupported(); }
  public int getHoldability() throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
  public NClob getNClob(String columnLabel) throws SQLException { throw unsupported(); }
  public NClob getNClob(int columnIndex) throws SQLException { throw unsupported(); }
  public String getNString(String columnLabel) throws SQLException { throw unsupported(); }
  public String getNString(int columnIndex) throws SQLException { throw unsupported(); }
  /**
   * Only the one-argument getObject forms work; the typed and type-map forms throw.
   */
  public <U> U getObject(String columnLabel, Class<U> x) throws SQLException { throw unsupported(); }
  public <U> U getObject(int columnIndex, Class<U> x) throws SQLException { throw unsupported(); }
  public Object getObject(String columnLabel, Map<String, Class<?>> x) throws SQLException { throw unsupported(); }
  public Object getObject(int columnIndex, Map<String, Class<?>> x) throws SQLException { throw unsupported(); }
  public Ref getRef(String columnLabel) throws SQLException { throw unsupported(); }
  public Ref getRef(int columnIndex) throws SQLException { throw unsupported(); }
  /**
   * getRow throws though rowIndex + 1 is tracked; the cursor position cannot be read through this
   * interface.
   */
  public int getRow() throws SQLException { throw unsupported(); }
  public RowId getRowId(String columnLabel) throws SQLException { throw unsupported(); }
  public RowId getRowId(int columnIndex) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String columnLabel) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int columnIndex) throws SQLException { throw unsupported(); }
  /**
   * getStatement throws, because no statement is held.
   */
  public Statement getStatement() throws SQLException { throw unsupported(); }
  public Time getTime(String columnLabel) throws SQLException { throw unsupported(); }
  public Time getTime(String columnLabel, Calendar x) throws SQLException { throw unsupported(); }
  public Time getTime(int columnIndex) throws SQLException { throw unsupported(); }
  public Time getTime(int columnIndex, Calendar x) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String columnLabel) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String columnLabel, Calendar x) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int columnIndex) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int columnIndex, Calendar x) throws SQLException { throw unsupported(); }
  /**
   * getType and getConcurrency throw rather than report forward-only and read-only.
   */
  public int getType() throws SQLException { throw unsupported(); }
  public URL getURL(String columnLabel) throws SQLException { throw unsupported(); }
  public URL getURL(int columnIndex) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(String columnLabel) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(int columnIndex) throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void insertRow() throws SQLException { throw unsupported(); }
  public boolean isAfterLast() throws SQLException { throw unsupported(); }
  public boolean isBeforeFirst() throws SQLException { throw unsupported(); }
  public boolean isFirst() throws SQLException { throw unsupported(); }
  public boolean isLast() throws SQLException { throw unsupported(); }
  /**
   * isWrapperFor and unwrap throw, so pools or tools that probe for wrapped types get
   * SQLFeatureNotSupportedException.
   */
  public boolean isWrapperFor(Class<?> x) throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public boolean relative(int x) throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  public void setFetchDirection(int x) throws SQLException { throw unsupported(); }
  public void setFetchSize(int x) throws SQLException { throw unsupported(); }
  public <U> U unwrap(Class<U> x) throws SQLException { throw unsupported(); }
  /**
   * Every update method throws; rows cannot be changed through this set.
   */
  public void updateArray(String columnLabel, Array x) throws SQLException { throw unsupported(); }
  public void updateArray(int columnIndex, Array x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x, int y) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x, int y) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x, int y) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x, int y) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, Blob x) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, Blob x) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, InputStream x, long y) throws SQLException { throw unsupported(); }
  public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw unsupported(); }
  public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw unsupported(); }
  public void updateByte(String columnLabel, byte x) throws SQLException { throw unsupported(); }
  public void updateByte(int columnIndex, byte x) throws SQLException { throw unsupported(); }
  public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw unsupported(); }
  public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, Reader x, int y) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, Reader x, int y) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, Clob x) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, Clob x) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateDate(String columnLabel, Date x) throws SQLException { throw unsupported(); }
  public void updateDate(int columnIndex, Date x) throws SQLException { throw unsupported(); }
  public void updateDouble(String columnLabel, double x) throws SQLException { throw unsupported(); }
  public void updateDouble(int columnIndex, double x) throws SQLException { throw unsupported(); }
  public void updateFloat(String columnLabel, float x) throws SQLException { throw unsupported(); }
  public void updateFloat(int columnIndex, float x) throws SQLException { throw unsupported(); }
  public void updateInt(String columnLabel, int x) throws SQLException { throw unsupported(); }
  public void updateInt(int columnIndex, int x) throws SQLException { throw unsupported(); }
  public void updateLong(String columnLabel, long x) throws SQLException { throw unsupported(); }
  public void updateLong(int columnIndex, long x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String columnLabel, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int columnIndex, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, NClob x) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, NClob x) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, Reader x, long y) throws SQLException { throw unsupported(); }
  public void updateNString(String columnLabel, String x) throws SQLException { throw unsupported(); }
  public void updateNString(int columnIndex, String x) throws SQLException { throw unsupported(); }
  public void updateNull(String columnLabel) throws SQLException { throw unsupported(); }
  public void updateNull(int columnIndex) throws SQLException { throw unsupported(); }
  public void updateObject(String columnLabel, Object x) throws SQLException { throw unsupported(); }
  public void updateObject(String columnLabel, Object x, int y) throws SQLException { throw unsupported(); }
  public void updateObject(int columnIndex, Object x) throws SQLException { throw unsupported(); }
  public void updateObject(int columnIndex, Object x, int y) throws SQLException { throw unsupported(); }
  public void updateRef(String columnLabel, Ref x) throws SQLException { throw unsupported(); }
  public void updateRef(int columnIndex, Ref x) throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void updateRowId(String columnLabel, RowId x) throws SQLException { throw unsupported(); }
  public void updateRowId(int columnIndex, RowId x) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw unsupported(); }
  public void updateShort(String columnLabel, short x) throws SQLException { throw unsupported(); }
  public void updateShort(int columnIndex, short x) throws SQLException { throw unsupported(); }
  public void updateString(String columnLabel, String x) throws SQLException { throw unsupported(); }
  public void updateString(int columnIndex, String x) throws SQLException { throw unsupported(); }
  public void updateTime(String columnLabel, Time x) throws SQLException { throw unsupported(); }
  public void updateTime(int columnIndex, Time x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw unsupported(); }
}
