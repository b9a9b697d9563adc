package me.capit.ds_core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * @brief Shuttle connects one remote MySQL database to a local caller.
 */
public class Shuttle {
	
	/**
	 * States that the Shuttle can assume during its lifetime.
	 */
	public enum ShuttleState { OFFLINE, IDLE, BUSY, FAILURE }
	private ShuttleState state = ShuttleState.OFFLINE;
	
	private final String host;
	private final String user;
	private final String pass;
	private String dbname = null;
	
	private Connection connection;

	public Shuttle(String host, String user, String pass, String dbname) {
		this.host = host;
		this.user = user;
		this.pass = pass;
		if (!dbname.equalsIgnoreCase("")) setDatabase(dbname);
	}
	
	public Shuttle(String host, String user, String pass) {
		this(host, user, pass, "");
	}
	
	/**
	 * Sets the database to transfer data from/to.
	 */
	public void setDatabase(String dbname) {
		this.dbname = dbname;
	}
	
	public ShuttleState getState() {
		return this.state;
	}
	 
	/**
	 * Connects to the remote database.
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void connect() throws ClassNotFoundException, SQLException {
		String conn_str = "jdbc:mysql://" + host;
		conn_str = conn_str + (dbname != null ? "/" + dbname : "");
		
		connection = DriverManager.getConnection(conn_str,user,pass);
		
		this.state = ShuttleState.IDLE;
	}
	
	/**
	 * Closes the connection to the remote database.
	 * @throws SQLException
	 */
	public void disconnect() throws SQLException {
		if (connection != null) connection.close();
		this.state = ShuttleState.OFFLINE;
	}
	
	/**
	 * Executes a query to the remote database.
	 * @param query The query to execute
	 * @return The ResultSet object with all of the resulted queries
	 * @throws SQLException
	 */
	public ResultSet query(String query) throws SQLException {
		if (connection == null) throw new SQLException("The Shuttle is not connected!");
		Statement stmt = connection.createStatement();
		stmt.closeOnCompletion();
		return stmt.executeQuery(query);
	}
	
	/**
	 * Executes an update to the remote database.
	 * @param query The command to execute to the database
	 * @return True if the command produced a result set, false otherwise
	 * @throws SQLException
	 */
	public boolean update(String query) throws SQLException {
		if (connection == null) throw new SQLException("The Shuttle is not connected!");
		try (Statement stmt = connection.createStatement()) {
			return stmt.execute(query);
		}
	}
	
	/*
	 * The code below serializes objects in order to send them to the database, 
	 * and deserializes them after they have been retrieved.
	 */
	
	/**
	 * Serializes the provided object.
	 * @param obj The object to serialize.
	 * @return The serialized bytes, or null if serialization failed
	 */
	public byte[] serializeObject(Serializable obj) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ObjectOutput out = null;
		 
		try {
		  out = new ObjectOutputStream(stream);   
		  out.writeObject(obj);
		  return stream.toByteArray();
		} catch (IOException e){
			return null;
		} finally {
		  try {
		    stream.close();
		    if (out != null) {
		      out.close();
		    }
		  } catch (IOException e) {
		    // ignore close exception
		  }
		}
	}
	
	/**
	 * Deserializes the provided byte array, creating an object that was previously serialized. 
	 * @param bytes A byte array that was generated with the process described by {@link #serializeObject(Serializable)}
	 * @return The deserialized object, or null if deserialization failed.
	 */
	public Object deserializeObject(byte[] bytes) {
		ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
    	ObjectInput in = null;
    	try {
    	  in = new ObjectInputStream(stream);
    	  return in.readObject();
    	} catch (IOException | ClassNotFoundException e) {
    		return null;
    	} finally {
    	  try {
    	    stream.close();
    	    if (in != null) {
    	      in.close();
    	    }
    	  } catch (IOException e) {
    	    // ignore close exception
    	  }
    	}	
    }
	
}
