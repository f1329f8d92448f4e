/*
 * Wraps one Data object of three text values (tomorrow, voucher and gain) under Parent; unlike the
 * list models, data here is a single object, not a list.
 */
package com.gallalia.andylovelearn.model;

public class SignEntity extends  Parent{
    private SignEntity.Data data;
    public SignEntity.Data getData(){
        return this.data;
    }
    public void setData(SignEntity.Data data){
        this.data=data;
    }
    /**
     * Non-static inner class: a Data can only be created through an existing SignEntity, for
     * example entity.new Data().
     */
    public class Data{
        private String tomorrow;
        private String voucher;
        private String gain;
        public void setTomorrow(String tomorrow){
            this.tomorrow=tomorrow;
        }
        public void setVoucher(String voucher){
            this.voucher=voucher;
        }
        public void setGain(String gain){
            this.gain=gain;
        }
        public String getTomorrow(){
            return this.tomorrow;
        }
        public String getVoucher(){
            return this.voucher;
        }
        public String getGain(){
            return this.gain;
        }
    }
}
