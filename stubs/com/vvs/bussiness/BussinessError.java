// Stand-in for the com.vvs library, which cannot be had: an empty base class.
package com.vvs.bussiness;

public class BussinessError {
}
