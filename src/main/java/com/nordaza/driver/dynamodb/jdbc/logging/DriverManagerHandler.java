package com.nordaza.driver.dynamodb.jdbc.logging;

import java.io.PrintWriter;
import java.sql.DriverManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Writes each loggable record through DriverManager.println, so it reaches the writer set with
 * DriverManager.setLogWriter.
 */
public class DriverManagerHandler extends Handler {

  public DriverManagerHandler() {
    setFormatter(new SimpleFormatter());
  }

  public void publish(LogRecord record) {
    if(isLoggable(record)) {
      // println flushes the writer.
      DriverManager.println(getFormatter().format(record).stripTrailing());
    }
  }

  public void flush() {
    PrintWriter writer = DriverManager.getLogWriter();
    if(writer != null) {
      writer.flush();
    }
  }

  public void close() {
  }
}
