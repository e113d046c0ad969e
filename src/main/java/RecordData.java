/**
 * Groups five short fields, five int fields and one byte field, with no methods.
 */
public class RecordData {


   short shortA;
   int intA;
   short shortB;
   int intB;
   int intC;
   short shortC;
   byte byteA;
   short shortD;
   short shortE;
   int intD = 0;
   int intE;

   RecordData() {
   }
}
