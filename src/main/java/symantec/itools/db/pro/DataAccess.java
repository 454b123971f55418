package symantec.itools.db.pro;

/**
 * The column accessor API of a record of a relation view, implemented
 * by Record.
 *
 * @see symantec.itools.db.pro.Record
 */
public interface DataAccess
{
}
