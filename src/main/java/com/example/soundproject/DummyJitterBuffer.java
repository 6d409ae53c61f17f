/*
 * Reorders incoming voice frames by sequence number. putFrame stores each frame in the circular
 * FrameList at its offset from the list's origin sequence, and getFrame hands frames back one at a
 * time in sequence order. The buffer starts out prefetching and only releases frames once enough
 * have arrived; when the list runs dry it falls back to prefetching. putFrame and getFrame
 * synchronize on this buffer, and the lost, discard and empty counters record gaps, dropped frames
 * and idle reads.
 */
package com.example.soundproject;

public class DummyJitterBuffer implements IJitterBuffer 
{
	private void mylog(String content)
	{
	}

	private static final int PJMEDIA_JB_DISCARDED_FRAME = 1024;
	private static final int JB_STATUS_PROCESSING = 1;
	private static final int JB_STATUS_PREFETCHING = 2;

	private FrameList framelist;
	private int jbStatus;

	private int lost = 0, discard = 0, empty = 0;
	private int prefetch;
	private int maxCount;

	private String TAG;

	public DummyJitterBuffer(int maxCount, int prefetch, String stag)
	{
		this.framelist = new FrameList(maxCount);
		this.TAG = stag;
		this.prefetch = prefetch;
		this.maxCount = maxCount;
		this.reset();
	}
	@Override
	public void reset()
	{
		this.jbStatus = JB_STATUS_PREFETCHING;
		this.framelist.reset();
	}
	@Override
	synchronized public void putFrame(ChatQualityVoiceRes frame)
	{
		int seq = AudioProfile.getSeq(frame.seq);
		int frametype = 1;
		// Frames older than the current origin are late and are only counted. Before the first put
		// the origin is -9999, so nothing is rejected here.
		if (seq < framelist.getOrigin()) {
			this.discard++;
			return;
		}

		int put_result = framelist.put_at(seq, frame, frametype);
		while (put_result == FrameList.PUT_TOO_MANY) {
			// Drops just enough head slots for seq to fit. With origin 100, maxCount 50 and seq
			// 155, this removes 155-100-50+1 = 6, leaving origin 106 and index 49. If fewer frames
			// are held, removeHead empties the list and the retried put rebases the origin on seq,
			// so the loop ends.
			int toremove_int = seq - framelist.getOrigin() - this.maxCount + 1;
			assert (toremove_int > 0);
			int removed = framelist.removeHead(toremove_int);
			put_result = framelist.put_at(seq, frame, frametype);
			this.discard += removed;
		}

		int eff_size = this.framelist.getEffSize();
		if ( put_result == FrameList.PUT_SUCCESS ) {
			if (jbStatus == JB_STATUS_PREFETCHING) {
				mylog("PUT prefetch_cnt:" + eff_size + "/"+this.prefetch);
				if (eff_size >= this.prefetch ) {
					jbStatus = JB_STATUS_PROCESSING;
				}
			}
		}
		else {//未能放入，丢弃
			// Duplicate sequence numbers, for which put_at returns 3, are counted here.
			this.discard++;
		}
	}

	@Override
	synchronized public Data getFrame()
	{
		Data data = new Data();

		if (this.jbStatus == JB_STATUS_PREFETCHING) {
			data.setType(2);
			this.empty++;
		} else {
			boolean get_result = false;
			synchronized (this.framelist) {
				get_result = this.framelist.get(data);
			}
			if(get_result == true) {
				// Type 0 means the slot for the next sequence was never filled, which is a gap in
				// the stream.
				if (data.type == 0)
					this.lost++;
			} else {
				//buffer 空了, 转入 prefetching
				if (prefetch != 0)
					mylog("PREFETCHING...");
				jbStatus = JB_STATUS_PREFETCHING;
				// Type 3 marks an underrun, distinct from the type 2 returned while still
				// prefetching.
				data.setType(3);
				this.empty++;
			}
		}
		return data;
	}

	/**
	 * Circular array in which head holds the frame for sequence origin. size spans from origin
	 * through the highest stored sequence, gaps included, and discardedNum counts slots marked
	 * PJMEDIA_JB_DISCARDED_FRAME. A frameType of 0 means the slot is empty.
	 */
	private class FrameList
	{
		private int head;
		private int size;
		private int origin;
		private int discardedNum;
		private int maxCount = 0;

		private ChatQualityVoiceRes[] contents = null;
		private int[] frameType = null;

		private static final int PUT_SUCCESS = 4;
		private static final int PUT_TOO_MANY = 2;

		public FrameList(int maxCount)
		{
			this.maxCount = maxCount;
			this.contents = new ChatQualityVoiceRes[maxCount];
			this.frameType = new int[maxCount];
			// Placeholder until the first put_at, which sets origin from the incoming sequence
			// while the list is empty.
			this.origin = -9999;
			this.discardedNum = 0;
			this.reset();
		}

		public void reset()
		{
			this.head = 0;
			this.origin = -9999;
			this.size = 0;
			this.discardedNum = 0;
			for ( int i=0;  i<this.maxCount;  ++i )
				this.frameType[i] = 0;
		}

		public int getEffSize()
		{
			return this.size - this.discardedNum;
		}

		public int getOrigin()
		{
			return this.origin;
		}

		public boolean get(Data data)
		{
			if ( this.size == 0)
				return false;
			while (this.frameType[head] == PJMEDIA_JB_DISCARDED_FRAME) {
				mylog("Too Many, remove head: " + this.head);

				this.removeHead(1);
			}

			if (this.size == 0)
				return false;

			mylog("Get Frame, size:" + this.size + " head pos:" + this.head);

			data.setType(this.frameType[this.head]);
			data.setValue( this.contents[this.head] );
			this.frameType[this.head] = 0;

			this.origin++;
			this.head = ( this.head + 1 )% this.maxCount;
			this.size--;
			return true;
		}

		/**
		 * Clamps num to size and clears slots in two runs when they wrap. With maxCount 8, head 6
		 * and num 4, it clears slots 6 and 7, then 0 and 1, and leaves head at 2. Returns the
		 * count actually removed.
		 */
		public int removeHead(int num)
		{
			if (num > this.size)
				num = this.size;

			if (num == 0)
				return 0;

			int act_num = 0, more_num = 0;
			if (head + num > this.maxCount) {
				//cyclic
				act_num = this.maxCount - head;
				more_num = num - act_num;
			} else {
				act_num = num;
				more_num = 0;
			}
			for (int i = head; i < head + act_num; i++) {
				if (this.frameType[i] == PJMEDIA_JB_DISCARDED_FRAME) {
					assert (this.discardedNum > 0);
					this.discardedNum--;
				}

				this.frameType[i] = 0;
			}
			if (more_num != 0) {
				for (int i = 0; i < more_num; ++i) {
					if (this.frameType[i] == PJMEDIA_JB_DISCARDED_FRAME) {
						assert (this.discardedNum > 0);
						this.discardedNum--;
					}

					this.frameType[i] = 0;
				}
			}
			this.origin += num;
			this.head = (this.head + num) % this.maxCount;
			this.size -= num;
			return num;
		}

		public int put_at(int seq, ChatQualityVoiceRes content, int type)
		{
			if(this.size == 0) {
				mylog("reset Origin ="+seq);
				assert (this.discardedNum == 0);
				this.origin = seq;
			}

			int index = seq - this.origin;

			//alloc space
			if (index >= this.maxCount) {
				// Within 3000 of origin, the caller must first free head slots; farther ahead, the
				// frame is treated as a stream jump and the list is rebased on seq.
				if (index <= 3000) {
					//空间分配失败
					mylog("Too many");
					return PUT_TOO_MANY;
				} else {
					mylog("far jump, reset the buffer");
					this.reset();
					this.origin = seq;
					index = 0;
				}
			}

			//seq modular position
			int spos = (head + index) % this.maxCount;

			if ( spos > this.frameType.length)
				return 5;
			if (frameType[spos] != 0) {
				//dup frame
				return 3;
			} else {
				frameType[spos] = type;
				contents[spos] = content;
				// Only a frame beyond the current span grows size, and the new span covers any
				// gap. With origin 10, size 3 and seq 15, size becomes 6 and the slots for 13 and
				// 14 stay empty.
				if (this.origin + this.size <= seq)
					this.size = index + 1;

				if (type == 1) {
					mylog("Put Frame, size " + this.size + " head pos:" + this.head);
					return PUT_SUCCESS;
				}
			}

			return 5;
		}
	}
}
