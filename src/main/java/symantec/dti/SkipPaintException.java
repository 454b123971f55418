package symantec.dti;

//---------------------------------------------------------------------------
// Used by EditValue of each DesignTimeInterface to indicate not to paint
// on exit.
//---------------------------------------------------------------------------
public class SkipPaintException extends Exception {
}
