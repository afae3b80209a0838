/*
 * Buffers RTP packets and paces their release to smooth arrival jitter. A producer calls write,
 * which also records the newest timestamp. A consumer waits until ready reports that enough media,
 * measured in RTP timestamp units, is buffered, then calls read and waits GetNextInterval between
 * reads. The queue is concurrent, but the other fields are plain and shared between write and the
 * reading side.
 */
package com.elvefen.gmplayer.deprecated;

import com.elvefen.gmplayer.rtspclient.RTPPacket;

import java.util.concurrent.ConcurrentLinkedQueue;

public class JitterBuffer {
    private String TAG = "JitterBuffer";
    private ConcurrentLinkedQueue<RTPPacket> queue = null; //The packet queue
    private int pre_sq;      //the last read packet sequence number
    private long pre_ts;    //the last read packet time stamp
    private int Jitter_size; //the jitter buffer size in ms
    private boolean ready;
    private int sample_rate;
    private long jitter_length;
    private long offset;
    private volatile long latest_ts;

    public JitterBuffer(int ms, int freq) {
        queue = new ConcurrentLinkedQueue<>();
        pre_sq = 0;
        pre_ts = 0;
        Jitter_size = ms;
        sample_rate = freq;
        ready = false;
        // Buffer depth in RTP ticks; for example, 200 ms at 90000 Hz gives 18000.
        jitter_length = Jitter_size * freq / 1000;
        offset = 0;
    }

    /*
     * Calculates the interval (us) to wait before reading the next packet,
     * shortened when the buffer holds more than jitter_length and
     * lengthened when it holds less.
     */
    public int GetNextInterval() {
        int result = 0;
        long cur_ts;
        int cur_sq;
        RTPPacket packt;
        long interval = 0;
        packt = peek();
        if (packt == null) {
            return 0;
        }

        cur_ts = packt.getTimestamp();
        cur_sq = packt.getSequenceNumber();

        //Time elapsed from latest_ts and cur_ts
        long elapse_interval = latest_ts - cur_ts;

        // No wait is computed before the first read, while pre_ts is still 0, or when the head
        // shares the last read timestamp, so such packets are read back to back.
        if (pre_ts != 0 && pre_ts != cur_ts) {
            int sq_diff = cur_sq - pre_sq;
            long ts_diff = cur_ts - pre_ts;
            if (sq_diff != 0) {
                // Average ticks per sequence step since the last read; for example, a gap of 3000
                // ticks over one step gives 3000.
                interval = Math.abs(ts_diff / sq_diff);
            }

            if (elapse_interval > 2 * jitter_length)
            {
                // A span over twice jitter_length halves the wait so the buffer drains. Spans from
                // 0.9 to 1.05 of the target leave it unchanged, and lower spans lengthen it up to
                // 1.4 times.
                interval = interval * 5 / 10;
            } else if (elapse_interval > 1.8 * jitter_length)
            {
                interval = interval * 55 / 100;
            } else if (elapse_interval > 1.6 * jitter_length)
            {
                interval = interval * 60 / 100;
            } else if (elapse_interval > 1.5 * jitter_length)
            {
                interval = interval * 65 / 100;
            } else if (elapse_interval > 1.4 * jitter_length)
            {
                interval = interval * 70 / 100;
            } else if (elapse_interval > 1.35 * jitter_length)
            {
                interval = interval * 75 / 100;
            } else if (elapse_interval > 1.3 * jitter_length)
            {
                interval = interval * 80 / 100;
            } else if (elapse_interval > 1.25 * jitter_length)
            {
                interval = interval * 85 / 100;
            } else if (elapse_interval > 1.15 * jitter_length)
            {
                interval = interval * 90 / 100;
            } else if (elapse_interval > 1.05 * jitter_length)
            {
                interval = interval * 95 / 100;
            } else if (elapse_interval <= 6 * jitter_length / 10){
                interval = interval * 14 / 10;
            } else if (elapse_interval <= 7 * jitter_length / 10){
                interval = interval * 13 / 10;
            } else if (elapse_interval <= 8 * jitter_length / 10){
                interval = interval * 12 / 10;
            } else if (elapse_interval <= jitter_length * 9 / 10)
            {
                interval = interval * 11 / 10;
            }


            // Converts ticks to microseconds: 3000 ticks at 90000 Hz gives 33333 us, or 16666 us
            // after halving.
            interval = interval * 1000*1000 / sample_rate; //us

            // Any result above one second is replaced by a fixed 20 ms.
            if (interval > 1000*1000) {
                interval = 20000;
            }
        }

        result = (int) interval;

        return result;
    }

    public void SetOffset(long offset_param)
    {
        offset = offset_param;

        // offset is in microseconds and is added on every call, so repeated calls accumulate; for
        // example, 100000 us at 90000 Hz adds 9000 ticks.
        jitter_length += offset * sample_rate / 1000000;
    }

    /*
     *peek:
     * @explain
     *  returns the next packet without removing it from the queue
     */
    public RTPPacket peek()
    {
        return queue.peek();
    }

    public RTPPacket read()
    {
        RTPPacket packt;
        if (queue.isEmpty() == true)
        {
            return null;
        }
        packt = queue.poll();

        if (packt != null) {
            // These become the reference for the next GetNextInterval.
            pre_sq=packt.getSequenceNumber();
            pre_ts=packt.getTimestamp();
        }

       return packt;
    }


    public boolean ready()
    {
        if(ready == false)
        {
            RTPPacket packt;
            packt = peek();
            if (packt == null) {
                return false;
            }

            long cur_ts = packt.getTimestamp();
            // Uses Jitter_size, not jitter_length, so SetOffset leaves this threshold unchanged;
            // for example, 200 ms at 90000 Hz needs more than 18000 ticks buffered.
            if ((latest_ts - cur_ts) > sample_rate * Jitter_size /1000) {
                ready = true;
            }
        }
        else
        {
            // Once ready, the buffer stays ready until the queue empties; then the fill threshold
            // applies again.
            if(queue.isEmpty())
                ready = false;
        }
        return ready;
    }

    /*
     * reset class variable
     */
    public void reset(){
        queue.clear();
        // With Jitter_size at 0, ready turns true as soon as the head is older than the latest
        // write. pre_ts, pre_sq, latest_ts and jitter_length are kept.
        Jitter_size = 0;
        ready = false;
    }
    /*
     *size: get the number of packets in the queue
     */
    public int size(){
        if(queue.isEmpty()==true){
            return 0;
        }
        else {
            // ConcurrentLinkedQueue.size walks the whole queue, so this is linear in the packet
            // count.
            return this.queue.size();
        }
    }

    /*
     *write:
     *add the packet into queue list
     */
    public void write(RTPPacket pkt){
        queue.offer(pkt);
        latest_ts = pkt.getTimestamp();
    }
}
