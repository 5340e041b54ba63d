package app.database;

/**
 * Implemented by PropertyDaoImpl, whose fields the Callables in this package use directly.
 */
public interface PropertyDao {

}
